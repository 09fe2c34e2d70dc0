package unnamed;

/**
 * Told when a {@link ResultTask} has completed.
 */
public interface CompletionListener {
}
