/*
 * Deprecated LegacyBase subtype that is built from a listener registry and an adapter context.
 */
package app.core2;

import events.ListenerRegistry;
import util.AdapterContext;

@Deprecated
public final class LegacyAdapter extends LegacyBase {

    public LegacyAdapter(ListenerRegistry authListeners, AdapterContext context) {
    }
}
