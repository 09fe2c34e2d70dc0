/*
 * Observer given to a text-message send. It keeps the activity, recipient uid, content,
 * fingerprint and the caller's observer. On update it passes all of them, with the notification's
 * Observable and argument, to MessageSender.onChatSent, which does the work.
 */
package unnamed;

import android.app.Activity;

import java.util.Observable;
import java.util.Observer;

/**
 * 文本消息发出后的回调：构造本地的外发消息实体，再把结果转给调用者的observer。
 */
public class ChatSendObserver implements Observer {

    private final Activity activity;
    private final String toUid;
    private final String content;
    private final String fingerPrint;
    private final Observer observer;

    public ChatSendObserver(Activity activity, String toUid, String content, String fingerPrint, Observer observer) {
        this.activity = activity;
        this.toUid = toUid;
        this.content = content;
        this.fingerPrint = fingerPrint;
        this.observer = observer;
    }

    @Override
    public void update(Observable o, Object arg) {
        MessageSender.onChatSent(activity, toUid, content, fingerPrint, observer, o, arg);
    }
}
