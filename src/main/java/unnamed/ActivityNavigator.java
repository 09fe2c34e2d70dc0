/*
 * Static helpers finish the current screen, open a recharge screen for a result, and log a player
 * state change. A small wrapper made through with() holds one Activity and shows short toasts with
 * it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

public class ActivityNavigator {

    /** 关闭当前界面，回到上一界面 */
    public static void navigateBack(Activity activity) {
        activity.finish();
    }

    /** 打开积分充值界面（请求码1003） */
    public static void openRecharge(Activity activity) {
        // The target is resolved by class-name text within the activity's own package. The result
        // comes back to this activity's onActivityResult with request code 1003, which that method
        // has to check.
        activity.startActivityForResult(new Intent().setClassName(activity,
                "com.mivator.channel.app.im.mall.logic.score.RechargeActivity"), 1003);
    }

    /** 语音播放器的状态变化（播放、结束、停止、出错） */
    public static void handleConnectionChange(Context context) {
        // Only writes a debug log line; the context argument is never read.
        Log.d("ActivityNavigator", "播放状态已变化");
    }

    /**
     * Each call wraps the given activity in a new object; nothing is cached between calls.
     */
    public static ActivityNavigator with(Activity activity) {
        return new ActivityNavigator(activity);
    }

    /**
     * Held for the wrapper's lifetime and used as the toast's context.
     */
    private final Activity activity;

    private ActivityNavigator(Activity activity) {
        this.activity = activity;
    }

    public void showShortToast(String text) {
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }

    public static void handleErrorA(Context context) {

        ChatStateHelper.isAppMockEnabled(context);
        throw null;
    }
    
    public static void handleErrorB(Context context) {
    	
        ChatStateHelper.isAppMockEnabled(context);
        throw null;
    }
    
    public static void handleErrorC(Context context) {

        ChatStateHelper.isAppMockEnabled(context);
        throw null;
    }

    public static void handleErrorD(Context context) {
        
        ChatStateHelper.isAppMockEnabled(context);
        throw null;
    }
    
    public static void handleErrorE(Context context) {

        ChatStateHelper.isAppMockEnabled(context);
        throw null;
    }
}
