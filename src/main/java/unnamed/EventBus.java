/*
 * Relays IM events to subscribers. start hooks the relay observer into ChatManager's observer
 * registry, so every notification there is passed on to this bus's own registry; stop unhooks it
 * but keeps the subscribers. Subscribers that are not java.util.Observer instances are silently
 * ignored.
 */
package unnamed;

import android.content.Context;

import java.util.Observer;

/**
 * IM事件总线：start后把IM连接上的事件转给登记的订阅者（实现java.util.Observer的对象），stop后停止。
 */
public class EventBus {

    private static final EventBus instance = new EventBus();

    private final ObserverRegistry subscribers = new ObserverRegistry();
    private final Observer relay = (o, arg) -> subscribers.notifyObservers(arg);

    public static EventBus getDefault() {
        return instance;
    }

    public static EventBus getInstance() {
        return instance;
    }

    public void register(Object subscriber) {
        if (subscriber instanceof Observer) subscribers.addObserver((Observer) subscriber);
    }

    public void unregister(Object subscriber) {
        if (subscriber instanceof Observer) subscribers.removeObserver((Observer) subscriber);
    }

    public void start(Context context) {
        // ChatManager must be attached before its registry is read.
        ChatManager.attach(context);
        ChatManager.getInstance().getObserverRegistry().addObserver(relay);
    }

    public void stop() {
        ChatManager.getInstance().getObserverRegistry().removeObserver(relay);
    }
}
