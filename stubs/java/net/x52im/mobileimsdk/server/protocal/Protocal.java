// Stand-in for MobileIMSDK's protocol packet (net.x52im.mobileimsdk.server.protocal, not served by
// any registry): the fingerprint that identifies a message (a random UUID).
package net.x52im.mobileimsdk.server.protocal;

import java.util.UUID;

/**
 * Only the fingerprint is held here; MobileIMSDK's Protocal also carries the packet type, content,
 * sender, receiver and QoS flag.
 */
public class Protocal {
    protected String fp = null;

    public Protocal() {
    }

    public Protocal(String fp) {
        this.fp = fp;
    }

    public String getFp() {
        return fp;
    }

    public void setFp(String fp) {
        this.fp = fp;
    }

    public static String genFingerPrint() {
        return UUID.randomUUID().toString();
    }
}
