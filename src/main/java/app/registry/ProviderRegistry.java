/*
 * Groups an Android Context, a source of EventTracker values and a raw HashMap of entries, whose
 * keys and values are therefore untyped Objects.
 */
package app.registry;

import android.content.Context;

import java.util.HashMap;

import supply.ValueSource;
import tracking.EventTracker;

public final class ProviderRegistry {

    public final HashMap entries = new HashMap();
    public final Context context;
    public final ValueSource<EventTracker> provider;

    public ProviderRegistry(Context context, ValueSource<EventTracker> provider) {
        this.context = context;
        this.provider = provider;
    }

}
