package unnamed;

import java.util.Observer;

/**
 * 通话信令的观察者：对方对呼叫的应答（arg为应答码：1 接受，0 拒绝）与对方取消呼叫。
 */
public class VoiceCallObservers {
    public volatile Observer responseObserver;
    public volatile Observer cancelObserver;

    public void setResponseObserver(Observer observer) {
        this.responseObserver = observer;
    }

    public void setCancelObserver(Observer observer) {
        this.cancelObserver = observer;
    }
}
