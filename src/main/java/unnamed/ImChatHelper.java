/*
 * Decides between opening a chat and opening a profile for a user id, using the local roster as
 * the only friendship check.
 */
package unnamed;

import android.app.Activity;

import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;

/**
 * 从网页进入聊天：好友或允许非好友聊天时打开聊天界面，否则打开其资料页。
 */
public class ImChatHelper {

    public static void startChat(Activity activity, String uid, boolean chatWithoutFriendShip) {
        RosterElementEntity friend = ChatManager.getInstance().getRosterProvider().get(uid);
        if (friend != null || chatWithoutFriendShip) {
            // A non-friend has no roster entry, so null is passed as the display name.
            activity.startActivity(ActivityIntents.getFriendChattingIntent(activity, uid, friend == null ? null : friend.getNickNameWithRemark()));
        } else {
            ChatLauncher.openUserInfo(activity, uid, null);
        }
    }
}
