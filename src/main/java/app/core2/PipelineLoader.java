/*
 * Builds a component from the request spec, starts its pipeline, and returns a future that runs
 * PipelineStep and then IndexedCallback on the inline executor.
 */
package app.core2;

import futures.FutureUtils;
import app.media.PairHolder;

public final class PipelineLoader implements LoaderStrategy {

    /**
     * The component from the latest load, overwritten on each call and returned by lastResult.
     */
    public Component result;

    @Override
    public PendingFuture load(PairHolder holder, ComponentFactory factory) {
        return loadWith(holder, factory, null);
    }

    public final PendingFuture loadWith(PairHolder holder, ComponentFactory factory, Component previous) {
        ComponentBuilder builder = factory.newBuilder((RequestSpec) holder.extra);
        builder.withModule(new DefaultModule());
        // The component is stored before its pipeline starts, so lastResult already returns it
        // while that future is pending.
        Pipeline pipeline = (result = (Component) builder.build()).pipeline();
        LoadRecord record = new LoadRecord();
        FutureChain chain = FutureChain.from(pipeline.start());
        PipelineStep step = new PipelineStep(record, pipeline);
        InlineExecutor executor = InlineExecutor.INSTANCE;
        return FutureUtils.transform(FutureUtils.transformAsync(chain, step, executor), new IndexedCallback(record, 1), executor);
    }

    @Override
    public Object lastResult() {
        return result;
    }
}
