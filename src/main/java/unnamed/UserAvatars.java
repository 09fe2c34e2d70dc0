/*
 * Static helpers for showing users and groups: choosing display names, checking whether a user ID
 * is the local login, and checking group membership against ChatManager's groups provider. Several
 * methods first obtain the chat client from ChatManager. groupList is an observable list of groups
 * held by each instance.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.mivator.channel.app.im.eva.ArrayListObservable;
import com.renvovan.rainbowchat.http.logic.dto.GroupEntity;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;

public class UserAvatars {

    public static final String TAG = "q70";
    // the observable of group list
    public ArrayListObservable<GroupEntity> groupList = new ArrayListObservable<>();

    /**
     * If obtaining the chat client throws, the error is logged and null is returned.
     */
    public static String loadGroupInfo(Context context, String groupId) {
	    try {
            ChatManager.getInstance().getClient();
	    } catch (Exception e) {
		    Log.w(TAG, e);
		    return null;
	    }
	    throw null;
    }

    /**
     * Returns mess unless StringUtils2.isEmpty(mess, true) reports it empty, and otherwise falls
     * back to specialText. For example, ("Tom", "Captain") returns "Captain".
     */
    public static String pickValidString(String specialText, String mess){
        if(!StringUtils2.isEmpty(mess, true)){
            return mess;
        }
        return specialText;
    }

    /**
     * @return uid是否是本机登录的用户
     */
    public static boolean isLocalUser(String uid){
        return LocalUserHelper.isLocalUser(uid);
    }

    /**
     * 本机用户在群gid中显示的名称（用于群操作时告知其他成员）：即本人昵称。
     */
    public static String getDisplayName(Context context, String gid){
        // gid is not consulted. The result is the current user's nickname, or null when
        // ChatManager.getMyself returns null.
        RosterElementEntity me = ChatManager.getMyself();
        return me == null ? null : me.getNickname();
    }

    /**
     * 群成员的显示名称：有群昵称时用群昵称，否则用其昵称。
     */
    public static String getDisplayNameInGroup(String nickname, String nicknameInGroup){
        return pickValidString(nickname, nicknameInGroup);
    }

    public static boolean isGroupAvailable(String gid){
        ChatManager.getInstance().getClient();
        throw null;
    }

    /**
     * @return 本机用户是否在群gid中（IM已载入的本人群列表中有该群）
     */
    public static boolean isGroupMember(String gid){
        ChatManager.getInstance().getClient();
        return ChatManager.getInstance().getGroupsProvider().get(gid) != null;
    }
}
