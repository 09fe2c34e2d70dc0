package com.alvono.aar.callback;

/**
 * Result of a native module call.
 */
public interface KXYCallback {

    void onErrorCallback(Object o);

    void onOKCallback(Object o);
}
