// Stand-in for JVerification (cn.jiguang.sdk:jverification, not served by any registry): one-key
// login through the carrier is not available here. Click callback of a custom view on the authorisation page.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.view.View;

public interface JVerifyUIClickCallback {
    void onClicked(Context context, View view);
}
