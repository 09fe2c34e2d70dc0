/*
 * Runnable that, when run, reports one onBackground_WX stat event through WxStatReporter, but only
 * if WxApiImpl has an instance and shouldNotifyBackground approves the listener. After reporting,
 * it calls updateState on the listener with false.
 */
package unnamed;

import android.util.Log;

/**
 * 后台检查任务。
 */
public class BackgroundCheckTask implements Runnable {
    public final WxApiImpl.LifecycleListener listener;

    public BackgroundCheckTask(WxApiImpl.LifecycleListener lifecycleListener) {
        listener = lifecycleListener;
    }

    @Override
    public void run() {
        if (WxApiImpl.getInstance() != null && WxApiImpl.LifecycleListener.shouldNotifyBackground(listener)) {
            Log.v("MicroMsg.SDK.WXApiImplV10.ActivityLifecycleCb", "WXStat trigger onBackground");

            WxStatReporter.report(WxApiImpl.LifecycleListener.getStatContext(listener), "onBackground_WX", null);
            WxApiImpl.LifecycleListener.updateState(listener, false);
        }
    }
}
