// Stand-in for the alvono native-module library (com.alvono.aar, an AAR that no registry serves):
// the callback of a module call.
package com.alvono.aar.callback;

/**
 * Result of a native module call.
 */
public interface KXYCallback {

    void onErrorCallback(Object o);

    void onOKCallback(Object o);
}
