/*
 * Starts every signal task in the set, times each one, and combines all their results into one
 * pending result on the given executor. A trace span opens before collection. When tracing is
 * enabled, the span is reported against the combined result.
 */
package app.core2;

import android.content.Context;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;

public final class SignalCollector {
    public final Context context;
    public final Set tasks;
    public final TraceLogger logger;
    public final SignalStopwatch timer;
    public final Executor executor;

    public SignalCollector(Context context, Executor executor, Set tasks, TraceLogger logger, SignalStopwatch timer) {
        this.context = context;
        this.executor = executor;
        this.tasks = tasks;
        this.logger = logger;
        this.timer = timer;
    }

    public final PendingResult gatherSignals(Object obj) {
        TraceSpan startTrace = base.Traces.start(this.context, 8);
        startTrace.begin();
        // The list is sized to the task count and keeps the results in the set's iteration order.
        ArrayList arrayList = new ArrayList(this.tasks.size());
        Iterator it = this.tasks.iterator();
        while (it.hasNext()) {
            SignalTask signalTask = (SignalTask) it.next();
            PendingResult result = signalTask.collect();
            Objects.requireNonNull(runtime.AdServices.instance.clock);
            // The start time is read just after collect returns, so the timing listener measures
            // from that point.
            long elapsedRealtime = SystemClock.elapsedRealtime();
            result.addListener(new SignalTimingListener(this, elapsedRealtime, signalTask), AdExecutors.direct);
            arrayList.add(result);
        }
        // The combiner receives the same result list and obj, so it reads the results in the order
        // the tasks were iterated.
        PendingResult combined = common.FutureUtils.allOf(arrayList).combine(new ResultCombiner(arrayList, obj, 1), this.executor);
        if (TraceConfig.isEnabled()) {
            // When tracing is disabled, reporting is skipped, although the span was still begun.
            TraceReporter.report(combined, this.logger, startTrace, false);
        }
        return combined;
    }
}
