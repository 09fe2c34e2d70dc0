/*
 * Probes for notch support in three independent ways. One checks whether a named class can be
 * loaded. One reads a system property through reflection and compares it with "1". The last
 * matches Build.MANUFACTURER against fixed names, ignoring case. Every probe yields false when it
 * cannot answer.
 */
package unnamed;

import android.os.Build;

/**
 * Which vendor notch support the device has on API 26-27.
 */
public class DeviceCapabilities {

    public static boolean supportsApi26A() {
        // True only when the named class loads in this process.
        return hasClass("com.huawei.android.util.HwNotchSizeUtil");
    }

    public static boolean supportsApi26B() {
        return "1".equals(systemProperty("ro.miui.notch"));
    }

    /** Huawei builds whose notch class is missing, known by their maker's name. */
    public static boolean supportsLegacyApi26A() {
        return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER) || "HONOR".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean supportsApi26C() {
        return "OPPO".equalsIgnoreCase(Build.MANUFACTURER) || "VIVO".equalsIgnoreCase(Build.MANUFACTURER);
    }

    private static boolean hasClass(String name) {
        try {
            Class.forName(name);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    private static String systemProperty(String key) {
        try {
            // SystemProperties is reached by reflection. Any failure returns null, which the
            // caller's "1".equals treats as false.
            return (String) Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }
}
