/*
 * Sends an add-friend request from the logged-in IM user and reports the result with a toast.
 * addFriend checks the login and fills the request body on the calling thread. It sends the body
 * through ImCommandSender on an AsyncTask background thread, and shows the toast in onPostExecute
 * on the main thread.
 */
package unnamed;

import android.app.Activity;
import android.os.AsyncTask;

import com.renvovan.rainbowchat.im.dto.CMDBody4AddFriendRequest;

/**
 * 从资料页等处发起加好友：经IM连接发送加好友请求，完成后提示结果。
 */
public class ChatNavigator {

    /**
     * @param friendUid 要添加的用户uid
     * @param nickname  对方昵称（用于提示）
     * @param addOrigin 添加来源，null时为0
     */
    public static void addFriend(final Activity activity, String friendUid, final String nickname, Integer addOrigin) {
        if (!ImClient.getInstance().checkLogined()) {
            ToastHelper.show("请先登录IM后再试");
            return;
        }
        final CMDBody4AddFriendRequest body = new CMDBody4AddFriendRequest();
        body.localUserUid = ImClient.getInstance().getLoginUserId();
        body.friendUserUid = friendUid;
        body.addOrigin = addOrigin == null ? 0 : addOrigin;

        new AsyncTask<Object, Integer, Integer>() {
            @Override
            protected Integer doInBackground(Object... params) {
                return ImCommandSender.sendAddFriendRequest(activity, body);
            }

            @Override
            protected void onPostExecute(Integer code) {
                // Only a non-null code of 0 counts as success; any other code, or null, shows the
                // failure toast.
                if (code != null && code == 0)
                    ToastHelper.show("已向\"" + nickname + "\"发送好友请求");
                else
                    ToastHelper.show("好友请求发送失败，请稍后再试");
            }
        }.execute();
    }
}
