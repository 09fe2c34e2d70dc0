/*
 * Opens the chat screen or the profile screen for a user. The chat openers all delegate to
 * startChat. The profile openers fetch the user's data first, and open the screen only when the
 * fetch delivers a result.
 */
package unnamed;

import android.app.Activity;

import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;

/**
 * 打开与某用户的聊天或其资料页。
 */
public class ChatLauncher {

    /** 打开与uid的聊天；nickname为null时用好友列表中的名字 */
    public static void startChat(Activity activity, String uid, String nickname) {
        if (nickname == null) {
            // An explicit nickname always wins; with none, the roster name including any remark is
            // used, and a non-friend stays null.
            RosterElementEntity friend = ChatManager.getInstance().getRosterProvider().get(uid);
            if (friend != null) nickname = friend.getNickNameWithRemark();
        }
        activity.startActivity(ActivityIntents.getFriendChattingIntent(activity, uid, nickname));
    }

    public static void start(Activity activity, String uid, String nickname) {
        startChat(activity, uid, nickname);
    }

    public static void openChat(Activity activity, String uid, String nickname) {
        startChat(activity, uid, nickname);
    }

    public static void openChatting(Activity activity, String uid, String nickname) {
        startChat(activity, uid, nickname);
    }

    /** 查询uid的资料后打开资料页 */
    public static void openFriendInfo(final Activity activity, String uid, final Integer addOrigin, final Integer isInner) {
        // The profile screen opens from postData, only after FetchRosterTask delivers the fetched
        // entity.
        new FetchRosterTask(activity) {
            @Override
            public void postData(RosterElementEntity result) {
                activity.startActivity(ActivityIntents.getFriendInfoIntentWithOrigin(activity, result, addOrigin, isInner));
            }
        }.execute(false, null, uid);
    }

    public static void openUserInfo(Activity activity, String uid, Integer addOrigin) {
        openFriendInfo(activity, uid, addOrigin, null);
    }

    public static void startUserInfo(Activity activity, String uid, Integer addOrigin) {
        openFriendInfo(activity, uid, addOrigin, null);
    }
}
