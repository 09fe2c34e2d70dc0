// Stand-in for the PayPal Android SDK (com.paypal.sdk:paypal-android-sdk; the served versions do
// not match the older SDK this app was built on): only the public surface the app uses. No payment
// is made here: the checkout screen answers at once that nothing was paid
// (RESULT_CANCELED, or RESULT_EXTRAS_INVALID when the payment or configuration is missing or
// invalid). Only a test's own call of approveNext() makes the next valid checkout answer paid
// (RESULT_OK with a confirmation whose REST proof is "approved").
package com.paypal.android.sdk.payments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class PaymentActivity extends Activity {
    public static final String EXTRA_PAYMENT = "com.paypal.android.sdk.payment";
    public static final String EXTRA_RESULT_CONFIRMATION = "com.paypal.android.sdk.paymentConfirmation";
    public static final int RESULT_EXTRAS_INVALID = 2;
    private static volatile boolean approveNext;

    /** For tests only: the next valid checkout is paid; it answers unpaid again after that one. */
    public static void approveNext() {
        approveNext = true;
    }

    /**
     * The SDK's activity shows the PayPal checkout and waits for the user; here the result is set
     * and the activity finished within onCreate, with no screen and no network call.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PayPalPayment payment = getIntent().getParcelableExtra(EXTRA_PAYMENT);
        PayPalConfiguration config = getIntent().hasExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION)
                ? getIntent().<PayPalConfiguration>getParcelableExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION) : PayPalService.getConfiguration();
        boolean valid = payment != null && payment.isProcessable() && config != null;
        if (valid && approveNext) {
            approveNext = false;
            JSONObject proof = new JSONObject();
            try {
                proof.put("rest_api", new JSONObject().put("state", "approved").put("payment_id", "PAY-" + UUID.randomUUID()));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT_CONFIRMATION,
                    new PaymentConfirmation(config.getEnvironment(), payment, proof)));
        } else {
            setResult(valid ? RESULT_CANCELED : RESULT_EXTRAS_INVALID);
        }
        finish();
    }
}
