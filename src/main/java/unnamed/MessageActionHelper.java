/*
 * Resends a failed message under its existing fingerprint. It first marks the message as sending,
 * then sends it again with the same type and text, and marks it failed if the send call returns
 * false.
 */
package unnamed;

import android.app.Activity;

import com.mivator.channel.app.im.logic.chat_root.model.Message;

/**
 * 陌生人聊天中重发一条发送失败的消息（同一指纹、同一类型与内容）。
 */
public class MessageActionHelper {

    public static void translateMessage(Activity activity, Message message, String peerId, String peerNickName) {
        // Status is stored by fingerprint, so a message without one is left untouched.
        if (message == null || message.getFingerPrintOfProtocal() == null) return;
        ChatManager cm = ChatManager.getInstance();
        // The status is set before sending, so it reads sending during the call; a true return
        // leaves it sending.
        cm.getMessagesProvider().setStatus(message.getFingerPrintOfProtocal(), MessagesProvider.STATUS_SENDING);
        // Reusing the fingerprint keeps both status updates pointed at the same stored message
        // instead of creating a new one.
        boolean sent = cm.getClient().sendMessage(peerId, false, message.getMsgType(), message.getText(), message.getFingerPrintOfProtocal());
        if (!sent) cm.getMessagesProvider().setStatus(message.getFingerPrintOfProtocal(), MessagesProvider.STATUS_FAILED);
    }
}
