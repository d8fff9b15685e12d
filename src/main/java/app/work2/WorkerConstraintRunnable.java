package app.work2;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import app.concurrent.PendingResult;

/**
 * Under the worker's lock, either calls {@code c()} on it or hands the result future to it.
 */
public final class WorkerConstraintRunnable implements Runnable {

  public final ConstraintTrackingWorker worker;
  public final PendingResult result;


  public WorkerConstraintRunnable(
      final ConstraintTrackingWorker worker,
      final PendingResult result) {
    this.worker = worker;
    this.result = result;
  }

  @Override
  public final void run() {
    // Holding worker.B makes the check of C and the call that follows one step for any code
    // synchronizing on that same lock.
    synchronized (worker.B){
      if (worker.C) {
        worker.c();
      } else {
        worker.D.l(result);
      }
    }
  }
}
