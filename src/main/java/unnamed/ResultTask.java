/*
 * Waiters must wait on this object's monitor, because complete() calls notifyAll while holding it.
 */
package unnamed;

/**
 * A task that is completed once; threads waiting for it are woken when it completes.
 */
public class ResultTask<TResult> {
    public boolean completed;

    public synchronized void complete() {
        completed = true;
        notifyAll();
    }
}
