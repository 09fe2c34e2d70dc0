/*
 * Sends an image to a friend. The message text is the file name inside ChatFileTransfer's image
 * directory, and the upload-and-send call gets the friend uid, message type 1 and the message's
 * protocol fingerprint.
 */
package unnamed;

import android.content.Context;

import com.mivator.channel.app.im.logic.chat_root.model.Message;

/**
 * 好友聊天的图片发送：上传暂存目录中的图片（文件名即消息内容），再发出图片消息（类型1）。
 */
public class ChatSender {

    public static void sendImageMessage(Context context, String friendUid, Message message) {
        ChatFileTransfer.uploadAndSend(ChatFileTransfer.getImageDir(context), message.getText(), friendUid, false, 1, message.getFingerPrintOfProtocal());
    }
}
