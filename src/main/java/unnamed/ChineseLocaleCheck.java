/*
 * Compares only the language code of the default locale, so zh-CN, zh-TW and zh-HK all count as
 * Chinese.
 */
package unnamed;

import java.util.Locale;

/**
 * Whether the device's default locale is a Chinese one.
 */
public class ChineseLocaleCheck {

    public static boolean isChinese() {
        return "zh".equals(Locale.getDefault().getLanguage());
    }
}
