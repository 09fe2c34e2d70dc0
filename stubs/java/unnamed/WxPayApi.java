// Stand-in for the WeChat open SDK's API object, under the name that unnamed.WeChatPay uses. WeChat is not on
// this machine: the app counts as not installed, so every WeChat payment ends unpaid.
package unnamed;

import android.content.Intent;

public class WxPayApi {
    private String appId;

    public boolean registerApp(String appId) {
        this.appId = appId;
        return appId != null;
    }

    public boolean isAppInstalled() {
        return false;
    }

    public int getSupportApiVersion() {
        return 0;
    }

    /** Nothing can take the request: answers that it was not sent. */
    public boolean sendRequest(PayRequest request) {
        return false;
    }

    /** No WeChat result intent can arrive here: answers that the intent was not WeChat's. */
    public boolean handleIntent(Intent intent, WxEventHandler handler) {
        return false;
    }
}
