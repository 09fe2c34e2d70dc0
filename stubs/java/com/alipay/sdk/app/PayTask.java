// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk:alipaysdk-android). The served SDK is on the
// class path for its other classes, but its PayTask hands the order to the Alipay app or to Alipay's
// servers, which cannot be had here, so the pom leaves that class out of the unpacked SDK and this
// one takes its place. Payment stand-in: every order answers unpaid (resultStatus 6001, the user
// cancelled) unless a test calls answerNext(status) for the next order.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static String next;

    public PayTask(Activity activity) {
    }

    /** Test only: the next order answers with this resultStatus (e.g. "9000", paid). */
    public static synchronized void answerNext(String resultStatus) {
        next = resultStatus;
    }

    private static synchronized String take() {
        String status = next == null ? "6001" : next;
        next = null;
        return status;
    }

    /** Pays the order: answers {resultStatus, result, memo}; result holds the order when paid. */
    public synchronized Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        String status = take();
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        // When paid, result echoes the order string, unlike the SDK, whose result is Alipay's
        // signed response; isShowPayLoading is ignored.
        result.put("result", "9000".equals(status) && orderInfo != null ? orderInfo : "");
        result.put("memo", "6001".equals(status) ? "用户中途取消" : "");
        return result;
    }
}
