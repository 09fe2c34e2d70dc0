/*
 * run refreshes the provider only when a user is logged in. A refresh that throws is only logged,
 * and a false return is ignored. Either way, the list posted afterwards is whatever the provider
 * holds, which may be empty. postValue is used because run executes off the main thread.
 */
package unnamed;

import android.util.Log;

import com.mivator.channel.app.im.logic.sns_group.viewmodel.GroupsViewModel;
import com.renvovan.rainbowchat.http.logic.dto.GroupEntity;

import java.util.ArrayList;

/**
 * 群列表的加载（在后台线程执行）：先从服务器刷新本人的群列表（失败时用本地已有的），
 * 再通过 GroupsViewModel 的 LiveData 交给界面，最后结束 ViewModel 的加载状态。
 */
public class GroupsLoadTask implements Runnable {

    private static final String TAG = GroupsLoadTask.class.getSimpleName();

    private final GroupsViewModel viewModel;

    public GroupsLoadTask(GroupsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void run() {
        try {
            GroupsProvider provider = ChatManager.getInstance().getGroupsProvider();
            String uid = ImClient.getInstance().getLoginUserId();
            if (uid != null) {
                try {
                    provider.refresh(uid);
                } catch (Exception e) {
                    Log.w(TAG, e);
                }
            }
            ArrayList<GroupEntity> groups = new ArrayList<>(provider.getGroups());
            viewModel.getGroupsLiveData().postValue(groups);
        } finally {
            // Because this is in finally, stopLoading runs even if getting the provider or posting
            // the list throws, so the loading state is always ended.
            viewModel.stopLoading();
        }
    }
}
