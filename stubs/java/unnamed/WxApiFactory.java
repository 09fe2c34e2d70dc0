// Stand-in for the WeChat open SDK's API factory, under the name that unnamed.WeChatPay uses.
package unnamed;

import android.content.Context;

public class WxApiFactory {
    /**
     * WeChat's WXAPIFactory.createWXAPI does not register the app; this stub registers it when
     * appId is not null.
     */
    public static WxPayApi create(Context context, String appId) {
        WxPayApi api = new WxPayApi();
        if (appId != null) api.registerApp(appId);
        return api;
    }
}
