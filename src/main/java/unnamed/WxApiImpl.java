/*
 * Holds the application context in a process-wide instance, which the last constructor call
 * replaces. It also provides a lifecycle callback that tracks foreground and background. The
 * listener counts started activities: the first start while not in the foreground reports a
 * foreground event, and a count falling to zero schedules a delayed check on the main thread. The
 * static helpers let that check read the count and flag and switch the flag.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * The WeChat API object of the app; its {@link LifecycleListener} reports when the app goes to the background.
 */
public class WxApiImpl {
    /**
     * Null until the first constructor runs; volatile, so other threads see the latest instance.
     */
    public static volatile WxApiImpl instance;

    public final Context context;

    public WxApiImpl(Context context) {
        this.context = context.getApplicationContext();
        instance = this;
    }

    public static WxApiImpl getInstance() {
        return instance;
    }

    /**
     * Counts the app's activities; when the last one stops it posts a {@link BackgroundCheckTask}, which reports
     * "onBackground" once while the app is still in the foreground state.
     */
    public static class LifecycleListener implements Application.ActivityLifecycleCallbacks {
        public final Context context;
        public final Handler handler = new Handler(Looper.getMainLooper());
        public boolean isForeground;
        /**
         * Started minus stopped activities, clamped at 0 so an unmatched stop cannot push it
         * negative.
         */
        public int started;

        public LifecycleListener(Context context) {
            this.context = context.getApplicationContext();
        }

        public static boolean shouldNotifyBackground(LifecycleListener listener) {
            // True only in foreground state with no started activity, e.g. when no screen has
            // started again since the count reached zero.
            return listener.isForeground && listener.started == 0;
        }

        public static Context getStatContext(LifecycleListener listener) {
            return listener.context;
        }

        public static void updateState(LifecycleListener listener, boolean foreground) {
            listener.isForeground = foreground;
        }

        @Override
        public void onActivityStarted(Activity activity) {
            started++;
            if (!isForeground) {
                isForeground = true;
                WxStatReporter.report(context, "onForeground_WX", null);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            started--;
            if (started <= 0) {
                started = 0;
                // The check runs later rather than now, so a screen that starts within the delay
                // raises started above 0, which shouldNotifyBackground treats as not background.
                handler.postDelayed(new BackgroundCheckTask(this), 800);
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
