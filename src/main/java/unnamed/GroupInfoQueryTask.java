/*
 * Background fetch of one group's details. doInBackground calls GiftHttpApi with the group id and
 * an optional uid. onPostExecute parses the reply, stores the group in the shared GroupsProvider
 * (replacing any older copy with the same id), and only then calls onGroupLoaded.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;

import com.eva.framework.dto.DataFromServer;
import com.renvovan.rainbowchat.http.logic.dto.GroupEntity;

/**
 * 从服务器查询一个群的最新信息（参数：群id，查询者uid可为null），成功后记入本地群列表，
 * 并在主线程回调 onGroupLoaded（失败时不回调，只提示）。
 */
public abstract class GroupInfoQueryTask extends AsyncTaskBase<String, Integer, DataFromServer> {

    private static final String TAG = GroupInfoQueryTask.class.getSimpleName();

    protected final Activity activity;

    public GroupInfoQueryTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected DataFromServer doInBackground(String... params) {
        return GiftHttpApi.queryGroupInfo(params[0], params.length > 1 ? params[1] : null);
    }

    @Override
    protected void onPostExecute(DataFromServer result) {
        // A null result, an unsuccessful reply and a reply that parses to null all take the same
        // failure path below.
        GroupEntity ge = (result != null && result.isSuccess())
                ? GiftHttpApi.parseGroupInfo((String) result.getReturnValue()) : null;
        if (ge == null) {
            Log.w(TAG, "群信息查询失败：" + (result == null ? null : result.getReturnValue()));
            ToastHelper.show("群信息获取失败，请稍后再试");
            return;
        }
        // The group is stored before the callback, so code reached from onGroupLoaded already
        // finds the new data through GroupsProvider.get.
        ChatManager.getInstance().getGroupsProvider().put(ge);
        onGroupLoaded(ge);
    }

    public abstract void onGroupLoaded(GroupEntity entity);
}
