/*
 * All three hooks are empty here, so an instance that overrides none of them ignores every
 * notification, and abort does nothing. A subclass that overrides update skips both hooks unless
 * it calls super.
 */
package unnamed;

import java.util.Observable;
import java.util.Observer;

/**
 * 聊天界面用的观察者：数据（消息列表、发送结果、好友状态等）变化时被通知。
 * 子类按需覆写onUpdate或onChanged（两者在每次通知时依次被调用），也可直接覆写update。
 */
public class ChattingObserver implements Observer {

    @Override
    public void update(Observable observable, Object data) {
        onUpdate(observable, data);
        onChanged(observable, data);
    }

    public void onUpdate(Observable observable, Object data) {
    }

    public void onChanged(Observable observable, Object data) {
    }

    /** 中止该观察者所跟踪的操作（如文件上传） */
    public void abort() {
    }
}
