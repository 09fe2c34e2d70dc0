/*
 * Uses the three AsyncTaskBase phases: a dialog before, network and local removal in the
 * background, then reporting on the main thread. The local roster changes only after the server
 * confirms, so a failed request leaves the local friend list as it was.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.util.Log;

import com.eva.framework.dto.DataFromServer;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;

/**
 * 删除好友：显示进度提示，在后台请求服务器解除好友关系，成功后从本地好友列表中移除，
 * 最后在主线程回调 onFinished（失败时提示原因）。
 */
public abstract class DeleteFriendTask extends AsyncTaskBase<RosterElementEntity, Void, Boolean> {

    private static final String TAG = DeleteFriendTask.class.getSimpleName();

    private final Activity activity;
    private ProgressDialog progressDialog;

    public DeleteFriendTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        // The final false makes the indeterminate dialog non-cancelable, so the user waits for the
        // outcome.
        progressDialog = ProgressDialog.show(activity, null, "处理中，请稍候..", true, false);
    }

    @Override
    protected Boolean doInBackground(RosterElementEntity... friends) {
        try {
            // Only the first entity passed to execute is used.
            String friendUid = friends[0].getUser_uid();
            DataFromServer r = GiftHttpApi.deleteFriend(ImClient.getInstance().getLoginUserId(), friendUid);
            if (r != null && r.isSuccess()) {
                ChatManager.getInstance().getRosterProvider().remove(friendUid);
                return true;
            }
            Log.w(TAG, "删除好友失败：" + (r == null ? null : r.getReturnValue()));
        } catch (Exception e) {
            Log.w(TAG, e);
        }
        // Exceptions and failed replies both end as false, which onPostExecute turns into a toast.
        return false;
    }

    @Override
    protected void onPostExecute(Boolean success) {
        // Dismissed only while still showing. onFinished then runs for success and failure alike.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        if (!success)
            ToastHelper.show("删除好友失败，请稍后再试");
        onFinished(success);
    }

    /**
     * 删除完成后在主线程回调。
     *
     * @param success 是否删除成功
     */
    public abstract void onFinished(boolean success);
}
