// Stand-in for the alvono native-module library (com.alvono.aar, an AAR that no registry serves):
// the module entry. "scan" opens the library's scan screen (ScanActivity) for a result; the text it
// reads comes back to the calling activity's onActivityResult as the "result_data" extra. Other
// methods (none that this app names) answer "unsupported method".
package com.alvono.aar.module;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.alvono.aar.application.Options;
import com.alvono.aar.bean.NativeEventParams;
import com.alvono.aar.callback.KXYCallback;

/**
 * Entry of the native modules for one activity: dispatches a page call by its method name.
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
        if ("scan".equals(params.methodName)) {
            activity.startActivityForResult(new Intent(activity, ScanActivity.class), requestCode);
            return;
        }
        callback.onErrorCallback("unsupported method: " + params.methodName);
    }
}
