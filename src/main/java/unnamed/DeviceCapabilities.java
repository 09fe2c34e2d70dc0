package unnamed;

import android.os.Build;

import java.lang.reflect.Method;

/**
 * Android 8 上各厂商刘海屏的识别（Android 9 起由系统的 DisplayCutout 统一处理）。
 */
public class DeviceCapabilities {

    /** 华为：HwNotchSizeUtil.hasNotchInScreen() */
    public static boolean supportsApi26A() {
        try {
            Class<?> util = Class.forName("com.huawei.android.util.HwNotchSizeUtil");
            return (Boolean) util.getMethod("hasNotchInScreen").invoke(null);
        } catch (Exception e) {
            return false;
        }
    }

    /** 小米：系统属性 ro.miui.notch 为 1 */
    public static boolean supportsApi26B() {
        return "1".equals(systemProperty("ro.miui.notch"));
    }

    /** 早期的华为 ROM 没有 HwNotchSizeUtil，按厂商与 EMUI 版本属性识别 */
    public static boolean supportsLegacyApi26A() {
        return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER)
                && systemProperty("ro.build.version.emui") != null;
    }

    /** vivo：FtFeature.isFeatureSupport(0x20) 表示有刘海 */
    public static boolean supportsApi26C() {
        try {
            Class<?> feature = Class.forName("android.util.FtFeature");
            return (Boolean) feature.getMethod("isFeatureSupport", int.class).invoke(null, 0x00000020);
        } catch (Exception e) {
            return false;
        }
    }

    private static String systemProperty(String key) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Method get = properties.getMethod("get", String.class);
            String value = (String) get.invoke(null, key);
            return value == null || value.isEmpty() ? null : value;
        } catch (Exception e) {
            return null;
        }
    }
}
