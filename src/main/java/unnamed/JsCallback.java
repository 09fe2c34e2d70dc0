/*
 * A single-method interface, so a Java lambda can implement it.
 */
package unnamed;

/**
 * Answer of a JS bridge call: the native side receives the page's reply here, and a native handler
 * answers the page through it.
 */
public interface JsCallback {
    void onCallBack(String data);
}
