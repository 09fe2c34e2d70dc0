// Stand-in for JVerification (cn.jiguang.sdk:jverification, not served by any registry): one-key
// login through the carrier is not available here. Listener for events of the authorisation page.
package cn.jiguang.verifysdk.api;

public abstract class AuthPageEventListener {
    public abstract void onEvent(int cmd, String msg);
}
