/*
 * Holds the current call-response and call-cancel observers in volatile fields, so other threads
 * read their latest values.
 */
package unnamed;

import java.util.Observer;

/**
 * 通话信令的观察者：对方对呼叫的应答（arg为应答码：1 接受，0 拒绝）与对方取消呼叫。
 * 对方的接受不交给当时的应答观察者（呼叫界面），而交给此后登记的（接受打开的通话界面）。
 */
public class VoiceCallObservers {
    public volatile Observer responseObserver;
    public volatile Observer cancelObserver;

    /** 对方已接受而尚未交出：接受所打开的通话界面登记应答观察者时收到应答码1（新的呼叫时作废） */
    public volatile boolean acceptPending;

    public void setResponseObserver(Observer observer) {
        this.responseObserver = observer;
        if (observer != null && acceptPending) {
            // The flag is cleared before notifying, so a pending accept is delivered once, to the
            // first non-null observer set after it was raised; setting null keeps it pending.
            acceptPending = false;
            observer.update(null, 1);
        }
    }

    public void setCancelObserver(Observer observer) {
        this.cancelObserver = observer;
    }
}
