// Stand-in for the WeChat open SDK's pay request, under the name that unnamed.WeChatPay gives it. (The first
// commit's src/main/java/unnamed/PayRequest.java is a different class, a PayPal SDK fragment that cannot compile;
// see the README.)
package unnamed;

/**
 * WeChat's PayReq also has extData, signType and checkArgs(); this stub has none of them.
 */
public class PayRequest {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
