/*
 * Gathers the three identity values a usage report needs. Construction stores only the application
 * context and the version. clientId and deviceId stay null until prepare() runs, so the getters
 * are meaningful only after that call.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.UUID;

/**
 * What a usage report says about the SDK: the client id (kept across runs), the SDK version and the device.
 */
public class SdkInfo {
    public final Context context;
    public final String sdkVersion;
    public String clientId;
    public String deviceId;

    public SdkInfo(Context context, String sdkVersion) {
        // The application context is kept so that holding this object does not keep an activity
        // alive.
        this.context = context.getApplicationContext();
        this.sdkVersion = sdkVersion;
    }

    /** Reads (or the first time makes) the client id and reads the device id. */
    public void prepare() {
        SharedPreferences sp = context.getSharedPreferences("sdk_info", Context.MODE_PRIVATE);
        clientId = sp.getString("client_id", null);
        if (clientId == null) {
            // The random UUID is saved with apply: it is written asynchronously but is visible at
            // once to later reads in this process.
            clientId = UUID.randomUUID().toString();
            sp.edit().putString("client_id", clientId).apply();
        }
        // ANDROID_ID is read again on every prepare rather than stored.
        deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getClientId() {
        return clientId;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
