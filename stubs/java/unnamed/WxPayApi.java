// Stand-in for the WeChat open SDK's API object, under the name that unnamed.WeChatPay uses. WeChat is not on
// this machine: the app counts as not installed, so every WeChat payment ends unpaid. Only a test may set
// [installed]: then a pay request is taken (kept in [lastRequest]) and WeChat's answer comes back as the SDK
// delivers it, an intent to the app's result screen with the response extras below, which handleIntent reads.
package unnamed;

import android.content.Intent;

public class WxPayApi {
    public static final String EXTRA_COMMAND_TYPE = "_wxapi_command_type";
    public static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
    public static final String EXTRA_ERR_STR = "_wxapi_baseresp_errstr";
    /** Set by a test only: WeChat is installed and supports payment. */
    public static boolean installed = false;
    /** The last pay request WeChat took. */
    public static PayRequest lastRequest;

    private String appId;

    public boolean registerApp(String appId) {
        this.appId = appId;
        return appId != null;
    }

    public boolean isAppInstalled() {
        return installed;
    }

    public int getSupportApiVersion() {
        // A fixed version is given when installed and 0 otherwise; WeChat's SDK reads the version
        // of the installed app.
        return installed ? 570425345 : 0;
    }

    /** Without WeChat nothing can take the request: answers that it was not sent. */
    public boolean sendRequest(PayRequest request) {
        if (!installed) return false;
        lastRequest = request;
        return true;
    }

    /** Hands WeChat's response in [intent] to [handler]; answers whether the intent was WeChat's. */
    public boolean handleIntent(Intent intent, WxEventHandler handler) {
        if (intent == null || !intent.hasExtra(EXTRA_COMMAND_TYPE)) return false;
        // Every WeChat intent goes to onResp here; the WeChat SDK passes requests coming from
        // WeChat to onReq.
        handler.onResp(new WxResponse(intent.getIntExtra(EXTRA_COMMAND_TYPE, 0),
                intent.getIntExtra(EXTRA_ERR_CODE, -1), intent.getStringExtra(EXTRA_ERR_STR)));
        return true;
    }
}
