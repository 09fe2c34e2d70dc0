package unnamed;

/**
 * What a {@link ContextCallback} receives next to the context once it is ready.
 */
public interface ContextPayload {
}
