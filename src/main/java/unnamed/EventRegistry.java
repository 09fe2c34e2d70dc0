/*
 * Holds the listeners for low-level call events and fans each dispatched event out to all of them
 * on the calling thread.
 */
package unnamed;

import net.x52im.rainbowav.sdk.iface.IReceiveEventListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 通话底层事件的监听登记表：登记的IReceiveEventListener都会收到dispatch的事件。
 */
public class EventRegistry {

    private static final EventRegistry instance = new EventRegistry();

    /**
     * Copy-on-write, so dispatch iterates over a snapshot while listeners register or unregister
     * concurrently.
     */
    private final List<IReceiveEventListener> listeners = new CopyOnWriteArrayList<>();

    public static EventRegistry getInstance() {
        return instance;
    }

    public void register(IReceiveEventListener listener) {
        // Null and already registered listeners are skipped, so each listener gets an event once.
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void unregister(IReceiveEventListener listener) {
        listeners.remove(listener);
    }

    public void dispatch(int eventType, long fromAccount, byte[] content) {
        for (IReceiveEventListener l : listeners) l.onReceiveEvent(eventType, fromAccount, content);
    }
}
