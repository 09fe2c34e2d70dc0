/*
 * Single-method, so a lambda can serve as a handler; it must check callback for null before
 * answering.
 */
package unnamed;

/**
 * A native handler the H5 page calls by name through the JS bridge; callback is null when the page
 * passed no response function.
 */
public interface JsHandler {
    void handle(String data, JsCallback callback);
}
