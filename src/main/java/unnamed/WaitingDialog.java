/*
 * Shows a non-cancelable progress dialog keyed by one fingerprint. It closes either when close
 * gets a matching fingerprint or after TIMEOUT_MS on the main thread. show stores the fingerprint
 * and schedules the timeout runnable, and close removes that runnable, so an early close prevents
 * the timeout notice. The timeout forces close and then calls onDismiss, which subclasses override
 * to react to the failure.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;

/**
 * 消息撤回时的等待框：以正被撤回的消息指纹为键；收到该指纹的送达通知时正常关闭，
 * 超时（15秒）未送达则提示失败并关闭。
 */
public class WaitingDialog {
    /** 等待送达的最长时间 */
    public static final long TIMEOUT_MS = 15000;

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ProgressDialog dialog;
    private String fingerPrint;
    private final Runnable timeout = () -> {
        ToastHelper.showShort("撤回超时，请稍后重试");
        close(true, fingerPrint);
        onDismiss();
    };

    public WaitingDialog(Activity activity) {
        this.activity = activity;
    }

    /** 显示等待框，fingerPrint是正被撤回的消息指纹 */
    public void show(String fingerPrint) {
        this.fingerPrint = fingerPrint;
        // The fingerprint is stored even when the activity is finishing, but then no dialog or
        // timeout is scheduled.
        if (activity.isFinishing()) return;
        dialog = new ProgressDialog(activity);
        dialog.setMessage("正在撤回…");
        dialog.setCancelable(false);
        dialog.show();
        handler.postDelayed(timeout, TIMEOUT_MS);
    }

    /**
     * 关闭等待框.
     *
     * @param force true时无论指纹都关闭；false时只在fp与等待中的指纹相同时关闭
     * @param fp 已送达的撤回消息指纹
     */
    public void close(boolean force, String fp) {
        // With no fingerprint stored, any fp is accepted and the dialog closes.
        if (!force && fingerPrint != null && !fingerPrint.equals(fp)) return;
        handler.removeCallbacks(timeout);
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception ignored) {
            }
        }
        dialog = null;
    }

    /** 等待超时、撤回未送达时调用 */
    public void onDismiss() {
    }
}
