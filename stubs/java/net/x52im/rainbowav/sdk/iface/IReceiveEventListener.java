// Stand-in for the RainbowAV call SDK (net.x52im.rainbowav.sdk, not served by any registry): the
// listener for call events (event type, sender id, payload).
package net.x52im.rainbowav.sdk.iface;

public interface IReceiveEventListener {
    void onReceiveEvent(int eventType, long fromAccount, byte[] content);
}
