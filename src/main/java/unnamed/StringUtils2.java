/*
 * Static helpers for null-tolerant string checks, parsing that falls back to 0 instead of
 * throwing, decimal rounding, page counts and readable byte sizes.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 字符串与数字的小工具：判空、转换、取整与文件大小的显示。
 */
public class StringUtils2 {

    public static boolean isEmpty(String s) {
        return isEmpty(s, false);
    }

    /**
     * @param trim true时只含空白的字符串也算空
     */
    public static boolean isEmpty(String s, boolean trim) {
        if (s == null) return true;
        return (trim ? s.trim() : s).length() == 0;
    }

    /** 空、只含空白或为"null"文本时为true */
    public static boolean isBlank(String s) {
        return isBlank(s, true);
    }

    public static boolean isBlank(String s, boolean trim) {
        // isEmpty catches a null string first, so trim is never called on null. "  NULL " counts
        // as blank, while with trim false "   " does not.
        return isEmpty(s, trim) || "null".equalsIgnoreCase(s.trim());
    }

    /** 无法解析时返回0 */
    public static int toInt(String s) {
        try {
            // Any failure, including null input or "12.5", gives 0, so a failed parse cannot be
            // told apart from a parsed zero.
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static long toLong(String s) {
        return parseLong(s);
    }

    public static long parseLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static double parseNumber(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * @param roundUp true时向上取，否则四舍五入
     */
    public static double round(double value, int scale, boolean roundUp) {
        // Going through Double.toString keeps the decimal text, so 2.675 at scale 2 with HALF_UP
        // gives 2.68. UP rounds away from zero, e.g. -1.21 at scale 1 gives -1.3.
        return new BigDecimal(Double.toString(value)).setScale(scale, roundUp ? RoundingMode.UP : RoundingMode.HALF_UP).doubleValue();
    }

    /** 总条数按每页条数分页后的页数 */
    public static int calcPageCount(int itemCount, int pageSize) {
        if (pageSize <= 0) return 0;
        // Ceiling division: 21 items at 10 per page gives (21+9)/10 = 3 pages, and 0 items gives
        // 0.
        return (itemCount + pageSize - 1) / pageSize;
    }

    public static int computePageCount(int itemCount, int pageSize) {
        return calcPageCount(itemCount, pageSize);
    }

    /** 字节数显示为B/KB/MB/GB，保留decimals位小数 */
    public static String formatSize(double bytes, int decimals) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        int i = 0;
        // Divides by 1024 until the value is under 1024 or the unit is TB, e.g. 1536 with 1
        // decimal becomes "1.5KB". DecimalFormat uses the default locale's separators.
        while (bytes >= 1024 && i < units.length - 1) {
            bytes /= 1024;
            i++;
        }
        StringBuilder pattern = new StringBuilder("0");
        if (decimals > 0) pattern.append('.');
        for (int k = 0; k < decimals; k++) pattern.append('0');
        return new DecimalFormat(pattern.toString()).format(bytes) + units[i];
    }

    public static String formatFileSize(double bytes, int decimals) {
        return formatSize(bytes, decimals);
    }
}
