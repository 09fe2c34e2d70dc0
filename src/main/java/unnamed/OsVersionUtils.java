/*
 * A single static check for whether the device runs API level 29 or higher.
 */
package unnamed;

import android.os.Build;

/**
 * 系统版本判断.
 */
public class OsVersionUtils {

    /** 是否Android 10（API 29）及以上：公共存储须经MediaStore访问 */
    public static boolean isAndroid10OrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
