// Stand-in for the alvono native-module library (com.alvono.aar, an AAR that no registry serves):
// the parameters of a page call into a module.
package com.alvono.aar.bean;

/**
 * A call from the page into a native module: the method name and its JSON arguments.
 */
public class NativeEventParams {

    public String methodName;

    public String methodData;

    public NativeEventParams() {
    }

    public NativeEventParams(String methodName, String methodData) {
        this.methodName = methodName;
        this.methodData = methodData;
    }
}
