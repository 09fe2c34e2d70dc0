/*
 * Each holder makes its own lock object, so synchronizing on one holder's lock never blocks
 * another holder.
 */
package unnamed;

/**
 * Holds the listener of a task; read and cleared under {@link #lock}.
 */
public class CompletionListenerHolder {
    public final Object lock = new Object();
    public CompletionListener listener;

    public CompletionListenerHolder(CompletionListener listener) {
        this.listener = listener;
    }
}
