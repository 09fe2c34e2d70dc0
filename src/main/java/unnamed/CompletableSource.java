package unnamed;

/**
 * An object to which a {@link ResultTask} can be handed.
 */
public interface CompletableSource<TResult> {
  /**
   * Hands a completer to this source; what is done with it depends on the implementation.
   */
  void addCompletionListener(ResultTask<TResult> completer);
}
