/*
 * Returns true only when the current user and the group are both known and the user's uid equals
 * the group's owner uid; any missing value gives false.
 */
package unnamed;

import com.renvovan.rainbowchat.http.logic.dto.GroupEntity;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;

/**
 * 群内的管理权：群主可以撤回群里任何人的消息。
 */
public class ProhibitChecker {

    /** @return 当前用户是否是该群的群主 */
    public static boolean isProhibited(String groupId) {
        RosterElementEntity me = ChatManager.getMyself();
        GroupEntity g = ChatManager.getInstance().getGroupsProvider().get(groupId);
        return me != null && g != null && me.getUser_uid() != null && me.getUser_uid().equals(g.getG_owner_user_uid());
    }
}
