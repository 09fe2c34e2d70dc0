package unnamed;

import java.util.Observer;

/**
 * 通话信令的观察者：对方的应答（接受/拒绝/挂断，arg为动作名）与对方取消呼叫。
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
