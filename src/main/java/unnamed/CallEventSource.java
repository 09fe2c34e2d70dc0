/*
 * setObserver replaces any earlier observer; volatile makes the new one visible to other threads.
 */
package unnamed;

import java.util.Observer;

/**
 * 视频通话信令事件的来源：对方的接受、拒绝、取消、挂断交给登记的观察者（arg为应答码：1 接受，0 拒绝或取消，2 挂断）。
 */
public class CallEventSource {
    public volatile Observer observer;

    public void setObserver(Observer observer) {
        this.observer = observer;
    }
}
