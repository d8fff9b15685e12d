package app.core2;

import android.content.Context;

/**
 * Supplies signal type 39. Each fetch submits a new ContextSignalTask that holds this provider,
 * and through it the executor and context.
 */
public final class ContextTaskProvider implements SignalSource {
    public final TaskExecutor executor;
    public final Context context;

    public ContextTaskProvider(TaskExecutor executor, Context context) {

        this.executor = executor;
        this.context = context;
    }

    @Override
    public final int type() {
        return 39;
    }

    @Override
    public final PendingResult fetch() {
        return this.executor.submit(new util.ContextSignalTask(this));
    }
}
