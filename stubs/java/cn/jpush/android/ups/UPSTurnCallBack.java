// Stand-in for JPush's UPS API (cn.jiguang.sdk:jpush, not served by any registry): the callback of
// turnOnPush/turnOffPush.
package cn.jpush.android.ups;

public interface UPSTurnCallBack {
    void onResult(TokenResult tokenResult);
}
