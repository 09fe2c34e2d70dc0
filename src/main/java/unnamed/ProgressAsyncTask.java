/*
 * Wraps AsyncTask with an optional AProgressDialog that is shown in onPreExecute and torn down in
 * onPostExecute or onCancelled. Results flow from onPostExecute to onPostExecuteImpl and then to
 * onResult, which is the usual hook for subclasses. The only state shared between these calls is
 * the dialog field; it is set back to null whenever showing or dismissing ends, so a later call
 * does not reuse a stale dialog.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.eva.framework.dto.DataFromServer;
import com.mivator.channel.app.R;
import com.mivator.channel.app.im.eva.widget.AProgressDialog;

/**
 * 带进度提示的异步任务：执行前显示进度框（可关闭），执行完后关掉进度框并在主线程回调
 * onPostExecuteImpl。doInBackground返回DataFromServer时，成功则把其returnValue交给回调，
 * 失败则提示服务端给出的说明，回调收到null；其它结果原样交给回调。
 */
public abstract class ProgressAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
    public static final String TAG = ProgressAsyncTask.class.getSimpleName();

    /** 显示进度框与提示所用的上下文 */
    public Context context;
    /** 进度框中的提示文字，null时使用通用的“加载中”文字 */
    public String progressMessage;
    /** 是否在执行期间显示进度框 */
    public boolean showProgressDialog = true;
    public AProgressDialog progressDialog = null;

    public ProgressAsyncTask(Context context) {
        this(context, null);
    }

    public ProgressAsyncTask(Context context, String progressMessage) {
        this.context = context;
        this.progressMessage = progressMessage;
    }

    public ProgressAsyncTask(Context context, boolean showProgressDialog) {
        this(context, null);
        this.showProgressDialog = showProgressDialog;
    }

    public void setShowProgressDialog(boolean showProgressDialog) {
        this.showProgressDialog = showProgressDialog;
    }

    @Override
    protected void onPreExecute() {
        // The dialog is skipped when it is disabled, when there is no context, or when the context
        // is an Activity that is already finishing, because a window cannot be attached there.
        if (showProgressDialog && context != null
                && !(context instanceof Activity && ((Activity) context).isFinishing())) {
            try {
                String msg = progressMessage != null ? progressMessage : context.getString(R.string.general_loading);
                progressDialog = new AProgressDialog(context, msg);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
            } catch (Exception e) {
                Log.w(TAG, e);
                progressDialog = null;
            }
        }
    }

    @Override
    protected void onPostExecute(Result result) {
        // The dialog is dismissed before the result is handled, so it is gone even if the callback
        // throws.
        dismissProgressDialog();
        Object value = result;
        if (result instanceof DataFromServer) {
            DataFromServer dfs = (DataFromServer) result;
            // For a DataFromServer, ServiceManager.isResultValid chooses between its return value
            // and null; for example, a failed response reaches onPostExecuteImpl as null, while
            // any other result type passes through unchanged.
            value = ServiceManager.isResultValid(dfs, context) ? dfs.getReturnValue() : null;
        }
        onPostExecuteImpl(value);
    }

    @Override
    protected void onCancelled() {
        dismissProgressDialog();
    }

    /**
     * A second call does nothing because the field is cleared after the first. An exception from
     * dismissing a dialog whose window is gone is only logged.
     */
    public void dismissProgressDialog() {
        if (progressDialog != null) {
            try {
                if (progressDialog.isShowing()) progressDialog.dismiss();
            } catch (Exception e) {
                Log.w(TAG, e);
            }
            progressDialog = null;
        }
    }

    /**
     * 主线程中处理结果（成功的DataFromServer已取出其returnValue）。默认交给onResult。
     */
    public void onPostExecuteImpl(Object result) {
        onResult(result);
    }

    /** 结果回调，子类按需重写. */
    public void onResult(Object result) {
    }
}
