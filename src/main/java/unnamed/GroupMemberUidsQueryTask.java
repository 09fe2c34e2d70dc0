/*
 * Reduces the member list loaded by GroupMembersTask to just the user uids, keeping member order.
 * A null list counts as failure: it shows a toast and does not call onMemberUidsLoaded.
 */
package unnamed;

import android.app.Activity;

import com.renvovan.rainbowchat.http.logic.dto.GroupMemberEntity;

import java.util.ArrayList;

/**
 * 查询一个群现有成员的uid列表（参数：群id），在主线程回调 onMemberUidsLoaded（失败时提示，不回调）。
 */
public abstract class GroupMemberUidsQueryTask extends GroupMembersTask {

    public GroupMemberUidsQueryTask(Activity activity) {
        super(activity);
    }

    @Override
    public void onMembersLoaded(ArrayList<GroupMemberEntity> members) {
        if (members == null) {
            ToastHelper.show("群成员获取失败，请稍后再试");
            return;
        }
        // An empty member list still calls back, with an empty uid list.
        ArrayList<String> uids = new ArrayList<>();
        for (GroupMemberEntity m : members)
            uids.add(m.getUser_uid());
        onMemberUidsLoaded(uids);
    }

    public abstract void onMemberUidsLoaded(ArrayList<String> memberUids);
}
