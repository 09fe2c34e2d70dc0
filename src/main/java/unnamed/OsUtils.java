/*
 * Static system helpers: a log-tag suffix shared by every tag and a check for API level 29 or
 * higher.
 */
package unnamed;

import android.os.Build;

/**
 * 系统信息：日志标签后缀与系统版本判断.
 */
public class OsUtils {

    /** 日志标签的后缀（进程内各标签共用） */
    public static String getTagSuffix() {
        return "";
    }

    /** 是否Android 10（Q）及以上：选中的文件以content Uri给出 */
    public static boolean isAndroidQOrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
