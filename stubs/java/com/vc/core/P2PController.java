// Stand-in for the P2P call SDK's controller (com.vc.core, not served by any registry). There is no
// media transport here: initNet only records the context, request listeners are kept (registering null
// clears them) and handed events (dispatch), and call requests/closes are delivered to nobody.
package com.vc.core;

import android.content.Context;

import net.x52im.rainbowav.sdk.iface.IReceiveEventListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class P2PController {
    private static volatile P2PController instance;
    private final List<IReceiveEventListener> listeners = new CopyOnWriteArrayList<>();
    private Context context;

    public static P2PController getInstance() {
        if (instance == null) {
            synchronized (P2PController.class) {
                if (instance == null) {
                    instance = new P2PController();
                }
            }
        }
        return instance;
    }

    public void initNet(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public boolean isNetInited() {
        return context != null;
    }

    /** Registering null clears the registered listeners, as the callers do to let go of theirs. */
    public void registryRequestEventListener(IReceiveEventListener listener) {
        if (listener == null) {
            listeners.clear();
        } else if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegistryRequestEventListener(IReceiveEventListener listener) {
        listeners.remove(listener);
    }

    /** Hands an event to every registered listener. */
    public void dispatch(int eventType, long fromAccount, byte[] content) {
        for (IReceiveEventListener l : listeners) {
            l.onReceiveEvent(eventType, fromAccount, content);
        }
    }

    /** Ends a call of the given type (1 audio, 2 video); with no transport nothing is sent. */
    public void closeAction(long myAccount, long toAccount, int type) {
    }
}
