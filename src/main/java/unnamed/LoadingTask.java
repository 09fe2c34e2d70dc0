/*
 * Runs an AsyncTaskBase behind an indeterminate progress dialog that the user cannot cancel.
 * onPreExecute opens the dialog. onPostExecute closes it, then calls onTaskResult and
 * onResultReady in that order with the same result, unless the context is a finishing activity.
 * Exceptions from the dialog are logged and swallowed, so the result still reaches the callbacks.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

/**
 * 带"加载中"提示的后台任务：执行前显示提示框（提示文字为 waitMsg），
 * 完成后关闭提示框并在主线程回调 onTaskResult / onResultReady（子类覆盖其一即可）。
 */
public abstract class LoadingTask<Params, Progress, Result> extends AsyncTaskBase<Params, Progress, Result> {

    private static final String TAG = LoadingTask.class.getSimpleName();

    protected Context context;
    protected String waitMsg;
    private ProgressDialog progressDialog;

    public LoadingTask(Context context, String waitMsg) {
        this.context = context;
        this.waitMsg = waitMsg;
    }

    @Override
    protected void onPreExecute() {
        try {
            // The arguments mean no title, waitMsg as the text, indeterminate, and not cancelable,
            // so the back key cannot close the dialog.
            progressDialog = ProgressDialog.show(context, null, waitMsg, true, false);
        } catch (Exception e) {
            // 界面已不可用（如已结束）时只是不显示提示
            Log.w(TAG, e);
        }
    }

    @Override
    protected void onPostExecute(Result result) {
        try {
            // progressDialog is null when show failed in onPreExecute, so only a dialog that
            // exists and is showing gets dismissed.
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
        } catch (Exception e) {
            Log.w(TAG, e);
        }
        // A finishing activity receives neither callback, but its dialog has already been closed
        // above.
        if (context instanceof Activity && ((Activity) context).isFinishing())
            return;
        // Both callbacks always run, so a subclass that overrides both handles the result twice.
        onTaskResult(result);
        onResultReady(result);
    }

    /**
     * 任务完成后在主线程回调。
     */
    public void onTaskResult(Object result) {
    }

    /**
     * 同 onTaskResult()。
     */
    public void onResultReady(Object result) {
    }
}
