// Stand-in for JVerification (cn.jiguang.sdk:jverification, not served by any registry): one-key
// login through the carrier is not available here. Every call answers on the main thread: init
// with 8004 (init failed), checkVerifyEnable false, preLogin 7001 and loginAuth 6001 (no token),
// each with the message below. The UI config is kept; dismissing answers 0.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class JVerificationInterface {
    public static final String UNAVAILABLE = "one-key login is unavailable";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static volatile boolean debugMode;
    private static volatile JVerifyUIConfig uiConfig;

    public static void setDebugMode(boolean debug) {
        // Only stored and never read; the real SDK turns on its debug logging with it.
        debugMode = debug;
    }

    public static void init(Context context, RequestCallback<String> callback) {
        if (callback != null) {
            MAIN.post(() -> callback.onResult(8004, UNAVAILABLE));
        }
    }

    public static boolean isInitSuccess() {
        // Always false here; the real SDK answers true once init has succeeded.
        return false;
    }

    public static boolean checkVerifyEnable(Context context) {
        return false;
    }

    public static void preLogin(Context context, int timeout, PreLoginListener listener) {
        if (listener != null) {
            MAIN.post(() -> listener.onResult(7001, UNAVAILABLE, null));
        }
    }

    public static void loginAuth(Context context, LoginSettings settings, VerifyListener listener) {
        if (listener != null) {
            MAIN.post(() -> listener.onResult(6001, UNAVAILABLE, null, null));
        }
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
        uiConfig = config;
    }

    public static JVerifyUIConfig getCustomUIConfig() {
        return uiConfig;
    }

    public static void dismissLoginAuthActivity(boolean needCloseAnim, RequestCallback<String> callback) {
        if (callback != null) {
            MAIN.post(() -> callback.onResult(0, "no authorisation page is shown"));
        }
    }
}
