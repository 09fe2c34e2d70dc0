/*
 * Holds one static LocaleManager, built when the class loads, with each provider from
 * LocaleProviders.providers added in list order. String, error-message and locale calls are passed
 * on to it. applyLocaleFromIntent passes the locale extra, which is null when the intent lacks it.
 */
package unnamed;

import android.content.Intent;

import com.paypal.android.sdk.bc;

import java.util.List;

public final class LocaleHelper {
    public static final LocaleManager localeManager;

    static {
        localeManager = new LocaleManager(bc.class);
        for (LocaleProvider2 provider : (List<LocaleProvider2>) LocaleProviders.providers) {
            localeManager.addProvider(provider);
        }
    }

    public static String getErrorMessageByKey(String s) {
        return localeManager.getErrorMessage(s);
    }

    public static String getString(bc bsdkstr){
        return localeManager.getString(bsdkstr);
    }

    public static void applyLocaleFromIntent(Intent intent){
        localeManager.setLocale(intent.getStringExtra("com.paypal.android.sdk.languageOrLocale"));
    }
}
