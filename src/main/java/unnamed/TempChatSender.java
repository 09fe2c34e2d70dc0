/*
 * Sends an image by passing the image directory, the message text, its fingerprint and type 1 to
 * ChatFileTransfer.uploadAndSend.
 */
package unnamed;

import android.content.Context;

import com.mivator.channel.app.im.logic.chat_root.model.Message;

/**
 * 陌生人（临时）聊天的图片发送：上传图片后发出图片消息（类型1）。
 */
public class TempChatSender {

    public static void sendImageMessage(Context context, String uid, Message message) {
        ChatFileTransfer.uploadAndSend(ChatFileTransfer.getImageDir(context), message.getText(), uid, false, 1, message.getFingerPrintOfProtocal());
    }
}
