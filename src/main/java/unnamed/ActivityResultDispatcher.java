/*
 * Receives results for request codes a page did not handle itself; for now it only logs the
 * request and result codes.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

/**
 * 把界面收到的其它请求码的结果交给对应的处理者（目前没有登记的处理者，只记日志）。
 */
public class ActivityResultDispatcher {
    public static final String TAG = ActivityResultDispatcher.class.getSimpleName();

    public final Activity activity;

    public ActivityResultDispatcher(Activity activity) {
        this.activity = activity;
    }

    /**
     * No handler lookup takes place, so every call ends in the debug log.
     */
    public void dispatch(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "requestCode=" + requestCode + ", resultCode=" + resultCode + "，无对应的处理者");
    }
}
