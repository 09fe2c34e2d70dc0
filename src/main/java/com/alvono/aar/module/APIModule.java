package com.alvono.aar.module;

import android.app.Activity;
import android.text.TextUtils;

import com.alvono.aar.application.Options;
import com.alvono.aar.bean.NativeEventParams;
import com.alvono.aar.callback.KXYCallback;

/**
 * Entry of the native modules for one activity: dispatches a page call by its method name.
 * No module is registered in this app, so every call is answered with an error naming the method.
 */
public class APIModule {

    private final Activity activity;

    private APIModule(Activity activity) {
        this.activity = activity;
    }

    public static APIModule getAPIModule(Activity activity) {
        return new APIModule(activity);
    }

    /**
     * @param params      the method and its arguments
     * @param entId       the enterprise id the modules are licensed to
     * @param requestCode request code for modules that start a page for a result
     * @param callback    receives the result or the error
     */
    public void moduleManage(NativeEventParams params, String entId, int requestCode, KXYCallback callback) {
        if (Options.getContext() == null) {
            callback.onErrorCallback("native modules are not initialized");
            return;
        }
        if (params == null || TextUtils.isEmpty(params.methodName)) {
            callback.onErrorCallback("no method name");
            return;
        }
        if (TextUtils.isEmpty(entId)) {
            callback.onErrorCallback("no enterprise id");
            return;
        }
        callback.onErrorCallback("unsupported method: " + params.methodName);
    }
}
