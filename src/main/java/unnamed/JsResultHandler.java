/*
 * Generic over the result type, so each call site fixes what complete receives.
 */
package unnamed;

/**
 * Completes an asynchronous call from the page with its result.
 */
public interface JsResultHandler<T> {
    void complete(T result);
}
