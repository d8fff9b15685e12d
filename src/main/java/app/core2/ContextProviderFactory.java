/*
 * A single supplier class in which kind picks what get builds from its two providers. Kind 0
 * yields an ExecutorListener from event handlers and an executor. Kind 1 yields a fresh "native"
 * AdSessionInfo with a random UUID. Any other kind yields a RequestTask on the primary pool
 * executor.
 */
package app.core2;

import java.util.UUID;
import java.util.concurrent.Executor;

import app.util.SmartTvNavigator;
import internal.CommonUtils;
import org.json.JSONObject;
import runtime.AdsRuntime;

public final class ContextProviderFactory implements ObjectSupplier {
    public final int kind;
    public final ValueProvider first;
    public final ValueProvider second;

    public ContextProviderFactory(final ValueProvider first, final ValueProvider second, final int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }


    @Override
    public final Object get() {
        switch (this.kind) {
            default: {
                final PoolExecutor executor = ExecutorPool.PRIMARY;
                SmartTvNavigator.checkNotNull(executor);
                // In this case first is unused, and second must be a RequestConfigProvider.
                return new RequestTask(executor, ((RequestConfigProvider) this.second).provide());
            }
            case 1: {
                final VersionInfo versionInfo = ((VersionInfoProvider) this.first).provide();
                final CommonUtils utils = AdsRuntime.INSTANCE.utils;
                // Each call creates a new random session ID and an empty JSONObject, so sessions
                // are not shared between calls.
                return new AdSessionInfo(UUID.randomUUID().toString(), versionInfo, "native", new JSONObject(), true);
            }
            case 0: {
                final AdEventHandlers handlers = (AdEventHandlers) this.first.get();
                final Executor executor = (Executor) this.second.get();
                // Here first must supply AdEventHandlers and second an Executor.
                return new ExecutorListener(handlers, executor);
            }
        }
    }
}
