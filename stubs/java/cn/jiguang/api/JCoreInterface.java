// Stand-in for JCore (cn.jiguang.sdk:jcore, not served by any registry): the wake-up switch, kept
// as given (nothing here wakes other apps).
package cn.jiguang.api;

import android.content.Context;

public class JCoreInterface {
    private static volatile boolean wakeEnable = true;

    public static void setWakeEnable(Context context, boolean enable) {
        wakeEnable = enable;
    }

    public static boolean getWakeEnable() {
        return wakeEnable;
    }
}
