/*
 * Holds a list and a main-thread flag, wrapping each submitted callable with them and the given
 * executor in a new CombinedFuture.
 */
package app.core2;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class TaskRunner {
	public final boolean useMainThread;
	public final FrozenList executorSource;

	public TaskRunner(boolean useMainThread, FrozenList executorSource) {
		super();
		this.useMainThread = useMainThread;
		this.executorSource = executorSource;
	}

	public final AsyncResult submit(Callable callable, Executor executor) {
		return new CombinedFuture(this.executorSource, this.useMainThread, executor, callable);
	}
}
