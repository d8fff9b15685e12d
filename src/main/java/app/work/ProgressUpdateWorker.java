/*
 * Implements ProgressUpdater by holding a WorkDatabase and a TaskExecutor fixed at construction,
 * plus a static log tag built from "WorkProgressUpdater".
 */
package app.work;

import androidx.work.impl.WorkDatabase;

import l3.Logger;
import l3.ProgressUpdater;

import x3.TaskExecutor;

public final class ProgressUpdateWorker implements ProgressUpdater {
    public static final String TAG = Logger.tagWithPrefix("WorkProgressUpdater");
    public final WorkDatabase workDatabase;
    public final TaskExecutor workTaskExecutor;

    public ProgressUpdateWorker(WorkDatabase workDatabase, TaskExecutor workTaskExecutor) {
        this.workDatabase = workDatabase;
        this.workTaskExecutor = workTaskExecutor;
    }
}
