// Stand-in for JPush's UPS API (cn.jiguang.sdk:jpush, not served by any registry): switches push
// delivery on or off; the callback gets the registration id and return code 0, on the main thread.
package cn.jpush.android.ups;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.jpush.android.api.JPushInterface;

public class JPushUPSManager {
    public static final int ACTION_TURN_ON = 1;
    public static final int ACTION_TURN_OFF = 2;
    private static volatile boolean pushOn = true;

    public static void turnOnPush(Context context, UPSTurnCallBack callback) {
        pushOn = true;
        answer(context, ACTION_TURN_ON, callback);
    }

    public static void turnOffPush(Context context, UPSTurnCallBack callback) {
        pushOn = false;
        answer(context, ACTION_TURN_OFF, callback);
    }

    public static boolean isPushOn() {
        return pushOn;
    }

    private static void answer(Context context, int action, UPSTurnCallBack callback) {
        if (callback == null) {
            return;
        }
        final TokenResult result = new TokenResult(JPushInterface.getRegistrationID(context), action, 0);
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(result));
    }
}
