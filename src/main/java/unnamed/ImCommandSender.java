/*
 * Sends friend commands by name ("addFriend", "agreeFriend", "rejectFriend") over ChatManager's IM
 * client. Each call blocks until the server answers or the 10-second ack wait ends, and it returns
 * the server's code.
 */
package unnamed;

import android.content.Context;

import com.renvovan.rainbowchat.im.dto.CMDBody4AddFriendRequest;
import com.renvovan.rainbowchat.im.dto.CMDBody4ProcessFriendRequest;

/**
 * 经IM连接发送的好友指令（阻塞，须在后台线程调用）；返回0表示成功。
 */
public class ImCommandSender {

    public static int sendAddFriendRequest(Context context, CMDBody4AddFriendRequest body) {
        return ChatManager.getInstance().getClient().sendCommand("addFriend", body);
    }

    public static int sendAgreeFriendRequest(Context context, CMDBody4ProcessFriendRequest body) {
        int code = ChatManager.getInstance().getClient().sendCommand("agreeFriend", body);
        // Only on code 0 is the pending request from that user removed from the local
        // friend-request store; on -1 or a server error it stays listed.
        if (code == 0) ChatManager.getInstance().getDataWrapper().getFriendReqProvider().remove(body.friendUserUid);
        return code;
    }

    public static int sendRejectFriendRequest(Context context, CMDBody4ProcessFriendRequest body) {
        int code = ChatManager.getInstance().getClient().sendCommand("rejectFriend", body);
        if (code == 0) ChatManager.getInstance().getDataWrapper().getFriendReqProvider().remove(body.friendUserUid);
        return code;
    }
}
