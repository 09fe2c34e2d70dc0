/*
 * Both methods call MessageSender.sendRaw with a fresh fingerprint and the uploaded file name as
 * the content. They differ only in the type number: 1 for images, 2 for voice.
 */
package unnamed;

import android.app.Activity;

import java.util.Observer;

import net.x52im.mobileimsdk.server.protocal.Protocal;

/**
 * 陌生人聊天中文件上传完成后的发送：图片（类型1）或语音（类型2），内容是服务端的文件名。
 */
public class MessageMenuHelper {

    /** 图片已上传：发出图片消息 */
    public static void showMessageMenu(Activity activity, String peerId, String peerNickName, String fileName, String savePath, Observer observer) {
        // A new fingerprint is generated on every call, so calling twice sends two separate
        // messages. The observer is handed on to sendRaw.
        MessageSender.sendRaw(activity, 1, peerId, peerNickName, fileName, Protocal.genFingerPrint(), observer);
    }

    /** 语音已上传：发出语音消息 */
    public static void showMediaMessageMenu(Activity activity, String peerId, String peerNickName, String fileName, String savePath, Observer observer) {
        // Identical to the image case except for type 2, so the receiver tells voice from image by
        // that number alone.
        MessageSender.sendRaw(activity, 2, peerId, peerNickName, fileName, Protocal.genFingerPrint(), observer);
    }
}
