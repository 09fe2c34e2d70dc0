/*
 * While holding the holder's lock, completes the task and counts down the latch of the holder's
 * listener. Does nothing when no listener is set.
 */
package unnamed;

public class ReleaseLatchRunnable implements Runnable {

    public final CompletionListenerHolder holder;
    public final ResultTask completer;

    public ReleaseLatchRunnable(CompletionListenerHolder holder, ResultTask completer) {
        this.holder = holder;
        this.completer = completer;
    }

    @Override
    public final void run() {
        synchronized (holder.lock) {
            CompletionListener state = holder.listener;
            if (state != null) {
                // The listener is cast to LatchCompletionListener, so any other listener type
                // throws ClassCastException here after complete has already run.
                completer.complete();
                ((LatchCompletionListener) state).latch.countDown();
            }
        }
    }
}
