/*
 * Adds nothing to AppOpenAdLoaderBase: its only constructor forwards all seven arguments to the
 * base constructor unchanged and in the same order.
 */
package app.core2;

import android.content.Context;

import java.util.concurrent.Executor;

public final class ConfigLoader extends AppOpenAdLoaderBase {

    public ConfigLoader(
        final Context context, final Executor executor, final ServiceClient service,
        SignalStore signalStore, LoadTracker tracker, RequestMetrics metrics, OnceHelper onceHelper) {
        super(context, executor, service, signalStore, tracker, metrics, onceHelper);
    }
}
