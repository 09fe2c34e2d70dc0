/*
 * Sends chat messages of several kinds through ChatManager and records some outgoing ones locally.
 * Every wrapper ends in sendRaw with a fixed number (sendChat 0, sendSimpleCommand 1, sendCommand
 * 2, sendFileMeta 6, sendContact 7, sendLocation 8) and a fingerprint. sendRaw sends only
 * non-empty content and reports the boolean from ChatManager.sendMessage to the observer it gets.
 * The contact and location wrappers add the local outgoing entry through
 * MessageFactory.prepareMessage and then pass the success value on. The command and file wrappers
 * pass on only nulls.
 */
package unnamed;

import android.app.Activity;

import com.mivator.channel.app.im.logic.chat_root.model.ContactMeta;
import com.mivator.channel.app.im.logic.chat_root.model.FileMeta;
import com.mivator.channel.app.im.logic.chat_root.model.LocationMeta;
import com.mivator.channel.app.im.logic.chat_root.model.MessageExt;
import com.google.gson.Gson;

import java.util.Observable;
import java.util.Observer;

import net.x52im.mobileimsdk.server.protocal.Protocal;

public class MessageSender {

    /**
     * 文本消息发出后，构造本地的外发消息实体。
     */
    public static void onChatSent(Activity activity, String toUid, String content, String fingerPrint, Observer observer, Observable observable, Object arg)
    {
        // The outgoing text entry is recorded before the observer runs; the observer receives the
        // caller's observable and arg unchanged.
        MessageFactory.prepareMessage(activity, toUid, MessageExt.createChatMsgEntity_OUTGO_TEXT(content, fingerPrint));
        if(observer != null)
            observer.update(observable, arg);
    }

    /**
     * 发送指令类消息的独立封装方法（消息类型1）。
     */
    public static void sendSimpleCommand(Activity activity, String toUid, String toNickName, String content, String fingerPrint, final Observer observer)
    {
        // The wrapper drops the sent flag, so the caller's observer gets null for both arguments
        // whether or not sending went through.
        sendRaw(
                activity,
                1,
                toUid,
                toNickName,
                content,
                fingerPrint,
                new Observer()
                {
                    @Override
                    public void update(Observable o, Object arg)
                    {
                        // 继续回调，方便调用者作进一步处理
                        if(observer != null)
                            observer.update(null, null);
                    }
                });
    }

    /**
     * 发送指令类消息的独立封装方法（消息类型2）。
     */
    public static void sendCommand(Activity activity, String toUid, String toNickName, String content, String fingerPrint, final Observer observer)
    {
        // Identical to sendSimpleCommand apart from the type number 2.
        sendRaw(
                activity,
                2,
                toUid,
                toNickName,
                content,
                fingerPrint,
                new Observer()
                {
                    @Override
                    public void update(Observable o, Object arg)
                    {
                        // 继续回调，方便调用者作进一步处理
                        if(observer != null)
                            observer.update(null, null);
                    }
                });
    }

    /**
     * 普通文本消息发送方法，消息指纹由本方法生成。
     */
    public static void sendChat(Activity activity, String toUid, String toNickName, String content, final Observer observer)
    {
        // The fingerprint is generated here, so the sent message and ChatSendObserver receive the
        // same value.
        String fingerPrint = Protocal.genFingerPrint();
        sendRaw(activity, 0, toUid, toNickName, content, fingerPrint, new ChatSendObserver(activity, toUid, content, fingerPrint, observer));
    }

    /**
     * 名片类消息的独立封装方法。
     */
    public static void sendContact(Activity activity, String toUid, final String toNickName, final ContactMeta friendmeta, final Observer observer)
    {
        // The same fingerprint goes to the sent message and to the local contact entry created in
        // the callback.
        final String fingerPrint = Protocal.genFingerPrint();
        Observer obr = new Observer()
        {
            @Override
            public void update(Observable o, Object success)
            {
                // The local entry is created whenever sendRaw reports, even when the reported
                // value is false.
                MessageFactory.prepareMessage(activity, toUid, MessageExt.createChatMsgEntity_OUTGO_CONTACT(friendmeta, fingerPrint));
                if(observer != null)
                    observer.update(null, success);
            }
        };

        // 按照java bean方式映射此对象，以得到一个json字符串来作为CMD命令的附加内容
        String msgContent = new Gson().toJson(friendmeta);
        // The JSON form of friendmeta is the message content; sendRaw skips it only when that
        // string is null or empty.
        sendRaw(activity, 7, toUid, toNickName, msgContent, fingerPrint, obr);
    }

    /**
     * 位置信息类消息的独立封装方法。
     */
    public static void sendLocation(Activity activity, final String toUid, final String toNickName, final LocationMeta location, final Observer observer)
    {
        final String fingerPrint = Protocal.genFingerPrint();
        Observer obr = new Observer()
        {
            @Override
            public void update(Observable o, Object success)
            {
                // As with contacts, the local location entry is recorded for either outcome before
                // the caller is told.
                MessageFactory.prepareMessage(activity, toUid, MessageExt.createChatMsgEntity_OUTGO_LOCATION(location, fingerPrint));
                if(observer != null)
                    observer.update(null, success);
            }
        };

        // 按照java bean方式映射此对象，以得到一个json字符串来作为CMD命令的附加内容
        String msgContent = new Gson().toJson(location);

        sendRaw(activity, 8, toUid, toNickName, msgContent, fingerPrint, obr);
    }

    /**
     * 文件类消息的独立封装方法。
     */
    public static void sendFileMeta(Activity activity, String toUid, String toNickName, FileMeta fm, String fingerPrint, final Observer observer)
    {
        // The fingerprint comes from the caller, and the caller's observer only learns that
        // sendRaw finished, with both arguments null.
        Observer obr = new Observer()
        {
            @Override
            public void update(Observable o, Object success)
            {
                // 继续回调，方便调用者作进一步处理
                if(observer != null)
                    observer.update(null, null);
            }
        };

        String msgContent = new Gson().toJson(fm);
        sendRaw(activity, 6, toUid, toNickName, msgContent, fingerPrint, obr);
    }

    /**
     * 单独的消息发送方法封装，消息内容为空时不做任何处理。
     *
     * @param activity activity实例
     * @param typeu 消息类型
     * @param toUid 接收者的uid
     * @param toNickName 接收者的昵称
     * @param msgContent 消息内容
     * @param fp 消息指纹
     * @param observer 消息发送结果回调
     */
    public static void sendRaw(Activity activity, int typeu, String toUid, String toNickName, String msgContent, String fp, final Observer observer)
    {
        // For null or empty content nothing is sent and the observer is never called, so wrappers
        // that record local entries record none; for example, "" leads to no callback.
        if(msgContent != null && msgContent.length() > 0)
        {
            // 经IM连接发出并记入该会话；回调参数为是否已交付发送
            boolean sent = ChatManager.getInstance().sendMessage(toUid, false, typeu, msgContent, fp);
            // The sent flag reaches the observer boxed as a Boolean, with a null Observable.
            if(observer != null)
                observer.update(null, sent);
        }
    }


}
