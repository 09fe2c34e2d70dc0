// Stand-in for the PayPal Android SDK (com.paypal.sdk:paypal-android-sdk; the served versions do
// not match the older SDK this app was built on): only the public surface the app uses. No payment
// is made here: the service keeps the configuration it was started with and does nothing else.
package com.paypal.android.sdk.payments;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PayPalService extends Service {
    public static final String EXTRA_PAYPAL_CONFIGURATION = "com.paypal.android.sdk.paypalConfiguration";
    private static volatile PayPalConfiguration configuration;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra(EXTRA_PAYPAL_CONFIGURATION)) {
            configuration = intent.getParcelableExtra(EXTRA_PAYPAL_CONFIGURATION);
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** The configuration of the last start, or null. */
    public static PayPalConfiguration getConfiguration() {
        return configuration;
    }
}
