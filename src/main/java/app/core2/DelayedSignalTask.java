/*
 * Signal source at priority 50 whose collect returns a PendingResult. The result is an immediate
 * null when the task is skipped or not enabled. Otherwise a null value is mapped by
 * EmptySignalMapper on the executor, bounded by the collection timeout in milliseconds on the
 * scheduler, and any Exception is handed to a SignalFallback built on this task.
 */
package app.core2;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import app.core.FutureUtils;
import config.ClientConfig;

public final class DelayedSignalTask implements SignalSource {
    public final SignalConfig config;
    public final boolean enabled;
    public final boolean forceSkip;
    public final ResultExecutor executor;
    public final ScheduledExecutorService scheduler;

    @Override
    public final int getPriority() {
        return 50;
    }

    public DelayedSignalTask(SignalConfig config, boolean showAdDelayForceSkipped, boolean isDisabled, ResultExecutor executor, ScheduledExecutorService scheduler) {
        this.config = config;
        this.enabled = showAdDelayForceSkipped;
        this.forceSkip = isDisabled;
        this.executor = executor;
        this.scheduler = scheduler;
    }

    @Override
    public final PendingResult collect() {
        // Skipping needs both the global SKIP_SIGNAL flag and forceSkip, and the flag is read
        // again on every collect call.
        if (((Boolean) ClientConfig.INSTANCE.flagStore.read(FeatureFlags.SKIP_SIGNAL)).booleanValue() && this.forceSkip) {
            return FutureUtils.immediate(null);
        }
        if (!this.enabled) {
            return FutureUtils.immediate(null);
        }
        return FutureUtils.catching(FutureUtils.withTimeout(FutureUtils.transform(FutureUtils.immediate(null), EmptySignalMapper.INSTANCE, this.executor), ((Long) SignalTimeouts.COLLECTION_TIMEOUT.value()).longValue(), TimeUnit.MILLISECONDS, this.scheduler), Exception.class, new SignalFallback(this), this.executor);
    }
}
