/*
 * Handles incoming group messages and sends group content. handleGroupMessage routes revoke
 * commands to RevokeMessageHandler and turns every other body into a Message, stored with its
 * fingerprints in the chat manager's message provider. handleGroupSystemMessage wraps a status
 * text in a system body and reuses that path. sendImageMessage uploads through ChatFileTransfer.
 * sendInvite sends a type-90 notice with a freshly generated fingerprint, and
 * linkParentFingerPrint stores a message whose parent fingerprint is its own.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.mivator.channel.app.im.logic.chat_root.model.Message;
import com.mivator.channel.app.im.logic.chat_root.model.MessageExt;
import com.renvovan.rainbowchat.im.dto.MsgBody4Group;

import net.x52im.mobileimsdk.server.protocal.Protocal;

public class GroupInviteSender {
    public static final String TAG = "fd0";

    public static void handleGroupMessage(Context context, String fingerPrint, String groupID, String friendUID, MsgBody4Group messageFromJSON, long timestamp, boolean groupMock, boolean hasMock) {
        int messageTypeByJsonString = messageFromJSON.getTy();

        // 91: revoke command
        if (messageTypeByJsonString == 91) {
            Log.i(TAG, "【这是消息撤回指令，马上处理撤回逻辑】 ==> msgType=" + messageTypeByJsonString + "，fingerPrint = " + fingerPrint + "，messageContent=" + messageFromJSON.getM());
            RevokeMessageHandler.handleRevoke(2, fingerPrint, groupID, messageFromJSON.getM());
            return;
        }

        // A zero or negative timestamp is replaced by AvatarHelper.now() before the message is
        // built.
        if (timestamp <= 0L) {
            timestamp = AvatarHelper.now();
        }
        Message message = MessageExt.prepareChatMessageData_incoming(messageFromJSON.getF(), messageFromJSON.getNickName(), messageFromJSON.getM(), context, timestamp, messageFromJSON.getTy());
        // Only a built message is stored. Its protocol and parent fingerprints are copied from the
        // packet before it is converted and added to the shared provider.
        if (message != null) {
            message.setFingerPrintOfProtocal(fingerPrint);
            message.setFingerPrintOfParent(messageFromJSON.getParentFp());
            ChatManager.getInstance().getMessagesProvider().add(ChatMessageLoader.toChatMessage(message, groupID, true, message.isOutgoing()));
            return;
        }
        // Reached only when prepareChatMessageData_incoming returned null.
        if (hasMock) {
            ChatStateHelper.isGroupMockEnabled(context, groupID);
        }
    }

    /** 群聊的图片发送：上传图片后发往群（类型1） */
    public static void sendImageMessage(Context context, String groupId, Message message) {
        ChatFileTransfer.uploadAndSend(ChatFileTransfer.getImageDir(context), message.getText(), groupId, true, 1, message.getFingerPrintOfProtocal());
    }

    public static Message linkParentFingerPrint(Context context, String groupID, Message scope) {
        // The message becomes its own parent by fingerprint. It is stored with true in the
        // position where handleGroupMessage passes message.isOutgoing().
        scope.setFingerPrintOfParent(scope.getFingerPrintOfProtocal());
        ChatManager.getInstance().getMessagesProvider().add(ChatMessageLoader.toChatMessage(scope, groupID, true, true));
        return scope;
    }

    /**
     * 邀请好友入群后，向该群发出一条系统通知（如"你邀请xx加入了群聊"），群成员都会收到。
     * timestamp为0时用当前时间；groupMock、hasMock同handleGroupSystemMessage（发出通知时不用）。
     */
    public static void sendInvite(Context context, String groupID, String groupName, String notice, long timestamp, boolean groupMock, boolean hasMock) {
        Log.i(TAG, "向群" + groupName + "(" + groupID + ")发出邀请通知：" + notice);
        // 90: 群系统通知
        ChatManager.getInstance().sendMessage(groupID, true, 90, notice, Protocal.genFingerPrint());
    }

    public static void handleGroupSystemMessage(Context context, String fingerPrint, String friendUID, String statusText, long timestamp, boolean isOnline, boolean muteSystemMessages) {
        // Passes null as the protocol fingerprint and its own fingerPrint in the group-ID
        // position. isOnline and muteSystemMessages map to groupMock and hasMock.
        handleGroupMessage(context, null, fingerPrint, friendUID, MsgBody4Group.constructGroupSystenMsgBody(fingerPrint, statusText), timestamp, isOnline, muteSystemMessages);
    }
}
