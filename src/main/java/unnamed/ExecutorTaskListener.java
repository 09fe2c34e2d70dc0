/*
 * Pairs an executor with a listener. When given an unfinished task, it reads the task's result and
 * schedules a ReleaseLatchRunnable for this object and the task on the executor. Tasks that are
 * already complete are ignored.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorTaskListener<TResult> implements CompletableSource<TResult> {
    public Executor executor;

    public TaskListener listener;

    public final Object lock = new Object();

    public ExecutorTaskListener(Executor executor,
                          TaskListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public final void addCompletionListener(PendingTask<TResult> task) {
        if (task.isComplete()) {
            return;
        }

        task.getResult();
        this.executor.execute(new ReleaseLatchRunnable(this, task));
    }


}
