/*
 * Static helpers for the chat screens, with no state shared between them beyond the log tag. They
 * show result tips and custom toasts and pick a cache directory. They derive a per-uid avatar icon
 * or background by hashing the uid and take up to two characters of display text for an avatar.
 * They format dates relative to the current time and check the device language and the system uid.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;

import com.mivator.channel.app.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class AvatarHelper {
    /**
     * Log tag used when choosing a cache directory fails.
     */
    public static final String TAG = "to0";

    /**
     * 提交结果的提示：成功时是一条toast，失败时是一个对话框（标题titleId，为0时用通用的出错标题）.
     */
    public static void showTip(android.app.Activity activity, boolean success, int textId, int titleId) {
        if (success) {
            android.widget.Toast.makeText(activity, textId, android.widget.Toast.LENGTH_SHORT).show();
        } else {
            com.mivator.channel.app.im.eva.widget.WidgetUtils.showAlert(activity,
                    activity.getString(titleId != 0 ? titleId : com.mivator.channel.app.R.string.general_error), activity.getString(textId));
        }
    }

    /**
     * Same as getCacheDir, using the context held by ChatManager, so it can also return null.
     */
    public static File getDefaultCacheDir() {
        return getCacheDir(ChatManager.getContext());
    }

    /**
     * Prefers the external cache directory and falls back to internal storage when external
     * storage is unavailable and the call returns null; any exception is logged and null is
     * returned, so callers must check for null.
     */
    public static File getCacheDir(Context context) {
        try {
            File externalCacheDir = context.getExternalCacheDir();
            if (externalCacheDir == null) {
                return context.getCacheDir();
            }
            return externalCacheDir;
        } catch (Exception ex) {
            Log.w(TAG, ex);
            return null;
        }
    }

    //根据uid取群头像图标。
	public static int getGroupHeaderIcon(String uid) {
		// A null or empty uid skips hashing and always gets icon 1.
		if (uid == null || uid.isEmpty()) {
			return R.drawable.icon_group_header_1;
		}
		
		final String md5ed = MD5Utils.getMD5(uid);
		// The last four hex characters of the digest are its last two bytes, a value from 0 to
		// 65535 once parsed; the remainder mod 10 picks one of ten icons, e.g. a digest ending in
		// "00ff" gives 255, 255 % 10 = 5, so icon 5.
		final String lastTwoBytes = md5ed.substring(md5ed.length() - 4);
		final int lastTwoBytesInt = Integer.parseInt(lastTwoBytes, 16);
		int iconName = lastTwoBytesInt % 10;
        switch (iconName) {
            case 0: {
				return R.drawable.icon_group_header_0;
            }
            case 1: {
				return R.drawable.icon_group_header_1;
            }
            case 2: {
				return R.drawable.icon_group_header_2;
            }
            case 3: {
				return R.drawable.icon_group_header_3;
            }
            case 4: {
				return R.drawable.icon_group_header_4;
            }
            case 5: {
				return R.drawable.icon_group_header_5;
            }
            case 6: {
				return R.drawable.icon_group_header_6;
            }
            case 7: {
				return R.drawable.icon_group_header_7;
            }
            case 8: {
				return R.drawable.icon_group_header_8;
            }
            case 9: {
				return R.drawable.icon_group_header_9;
            }
        }
		return R.drawable.icon_group_header_1;
	}

    /**
     * Resolves the background resource chosen for the uid into a Drawable, loaded without a theme.
     */
    public static Drawable getHeaderIconDrawable(Context context, String uid) {
        return ResourcesCompat.getDrawable(context.getResources(), getHeaderIconBackground(uid), null);
    }

    //取头像中显示的文字。
    public static String getAvatarText(String text) {
        // Null or empty text gives an empty string rather than null.
        if (StringUtils2.isEmpty(text)) {
            return "";
        }

        String showText = "";
        // A single character is shown unchanged, whatever script it is in.
        if (text.length() == 1) {
            showText = text;
        } else {
            // The range U+4E00 to U+9FA5 covers the common CJK ideographs, so "张三丰" yields "三丰".
            if (text.matches("^[\\u4e00-\\u9fa5]+$")) {
                // 纯中文，取后面两个字符，如果没有两个字符则以实际短的字符为准
                if (text.length() == 1 || text.length() == 2) {
                    showText = text;
                } else {
                    showText = text.substring(text.length() - 2);
                }
            } else if (text.matches("^[a-zA-Z\\s]+$") && text.length() <= 5) {
                // 纯英文，不超过5个字符时取全部
                showText = text;
            } else if (text.matches("^[a-zA-Z\\s]+$") && text.length() > 5) {
                // 以文段开头的一个字符为准
                showText = String.valueOf(text.charAt(0)).toUpperCase();
            } else {
                // 否则均以文段开头的一个字符为准
                showText = String.valueOf(text.charAt(0)).toUpperCase();
            }
        }

        return showText;
    }

    //根据uid取头像背景。
    public static int getHeaderIconBackground(String uid) {
        // Uses the same digest and mod-10 scheme as getGroupHeaderIcon, so a given uid always gets
        // the same digit for its icon and its background; a null or empty uid gets background 0.
        if (uid == null || uid.isEmpty()) {
            return R.drawable.shape_header_icon_bg_0;
        }

        // 先对uid取摘要
        final String md5ed = MD5Utils.getMD5(uid);
        // 取摘要的最后两个字节的16进制形式作为求余被计算数
        final String lastTwoBytes = md5ed.substring(md5ed.length() - 4);
        final int lastTwoBytesInt = Integer.parseInt(lastTwoBytes, 16);
        final int bgRes = lastTwoBytesInt % 10;
        switch (bgRes) {
            case 0: {
                return R.drawable.shape_header_icon_bg_0;
            }
            case 1: {
                return R.drawable.shape_header_icon_bg_1;
            }
            case 2: {
                return R.drawable.shape_header_icon_bg_2;
            }
            case 3: {
                return R.drawable.shape_header_icon_bg_3;
            }
            case 4: {
                return R.drawable.shape_header_icon_bg_4;
            }
            case 5: {
                return R.drawable.shape_header_icon_bg_5;
            }
            case 6: {
                return R.drawable.shape_header_icon_bg_6;
            }
            case 7: {
                return R.drawable.shape_header_icon_bg_7;
            }
            case 8: {
                return R.drawable.shape_header_icon_bg_8;
            }
            case 9: {
                return R.drawable.shape_header_icon_bg_9;
            }
        }

        return R.drawable.shape_header_icon_bg_0;
    }

    /**
     * 获取当前设备的时间戳。
     *
     * @return 当前时份单位：毫秒
     */
    public static long now() {
        return System.currentTimeMillis();
    }

    /**
     * Builds a new formatter on each call using the default locale; an invalid pattern or a null
     * date throws inside the try and yields an empty string.
     */
    public static String formatDate(Date date, String formatString) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(formatString);
            // 保证产生的date时间字符串都是目前手机上的时区时间
            sdf.setTimeZone(TimeZone.getDefault());

            return sdf.format(date);
        } catch (Exception e) {
            return "";
        }
    }

    // 自动优化过的时间展示格式方法，在当前时间与本条记录时间
    // 有大于24小时的差距时，显示月日时间，否则以显示“昨天”代替。
    public static String formatTimeAutoShort(Date date) {
        // The year is compared first, so a message from Dec 31 23:00 viewed on Jan 1 00:30 shows
        // the full date, not "昨天".
        String retValue = "";

        try {
            Calendar curCal = new GregorianCalendar();
            curCal.setTime(new Date());
            int curYear = curCal.get(Calendar.YEAR);
            int curMonth = curCal.get(Calendar.MONTH);// 月份是从0开始算的
            int curDay = curCal.get(Calendar.DAY_OF_MONTH);

            Calendar dateCal = new GregorianCalendar();
            dateCal.setTime(date);
            int dateYear = dateCal.get(Calendar.YEAR);
            int dateMonth = dateCal.get(Calendar.MONTH);// 月份是从0开始算的
            int dateDay = dateCal.get(Calendar.DAY_OF_MONTH);

            if (curYear == dateYear) {
                // 本年

                long distMillsecs = curCal.getTimeInMillis() - dateCal.getTimeInMillis();
                long hours = distMillsecs / (60 * 60 * 1000);// 两个时间之间的小时数

                // Within the same year, a different day that is less than 24 hours old is labelled
                // "昨天": a message from 10:00 on Mar 1, seen at 09:00 on Mar 2, is 23 hours old,
                // and 23 / 24 = 0, so "昨天 10:00"; one from 08:00 is 25 hours old and shows "3月1日
                // 08:00".
                if (curMonth == dateMonth && curDay == dateDay) {
                    retValue = formatDate(date, "HH:mm");// 今天就只显示时分
                } else {
                    // 其它日期，当超过一天时，则显示月日，否则（24小时内容）显示指定的“昨天”
                    if (hours / 24 < 1) {
                        retValue = "昨天 " + formatDate(date, "HH:mm");
                    } else {
                        retValue = formatDate(date, "M月d日" + " HH:mm");
                    }
                }
            } else {
                retValue = formatDate(date, "yyyy年M月d日" + " HH:mm");
            }
        } catch (Exception e) {
            // A null date throws in setTime and ends up here, so the result is an empty string.
            retValue = "";
            System.err.println("【DEBUG-getTimeStringAutoShort】计算出错：" + e.getMessage() + " 【NO】");
        }
        return retValue;
    }

    // 自动优化过的时间展示格式方法，在当前时间与本条记录时间
    // 有大于24小时的差距时，显示月日，否则以显示“昨天”代替。
    public static String formatDateAutoShort(Date date) {
        // Same decision as formatTimeAutoShort, but older dates show only the date and "昨天" has no
        // time appended.
        String retValue = "";

        try {
            Calendar curCal = new GregorianCalendar();
            curCal.setTime(new Date());
            int curYear = curCal.get(Calendar.YEAR);
            int curMonth = curCal.get(Calendar.MONTH);// 月份是从0开始算的
            int curDay = curCal.get(Calendar.DAY_OF_MONTH);

            Calendar dateCal = new GregorianCalendar();
            dateCal.setTime(date);
            int dateYear = dateCal.get(Calendar.YEAR);
            int dateMonth = dateCal.get(Calendar.MONTH);// 月份是从0开始算的
            int dateDay = dateCal.get(Calendar.DAY_OF_MONTH);

            if (curYear == dateYear) {
                // 本年

                long distMillsecs = curCal.getTimeInMillis() - dateCal.getTimeInMillis();
                long hours = distMillsecs / (60 * 60 * 1000);// 两个时间之间的小时数

                if (curMonth == dateMonth && curDay == dateDay) {
                    retValue = formatDate(date, "HH:mm");// 今天就只显示时分
                } else {
                    // 其它日期，当超过一天时，则显示月日，否则（24小时内容）显示指定的“昨天”
                    if (hours / 24 < 1) {
                        retValue = "昨天";
                    } else {
                        retValue = formatDate(date, "M月d日");
                    }
                }
            } else {
                retValue = formatDate(date, "yyyy年M月d日");
            }
        } catch (Exception e) {
            retValue = "";
            System.err.println("【DEBUG-getTimeStringAutoShort】计算出错：" + e.getMessage() + " 【NO】");
        }
        return retValue;
    }

    /**
     * True only when the default locale's language is "zh", ignoring case, and
     * ChineseLocaleCheck.isChinese() also agrees; it prints the language to standard output on
     * every call.
     */
    public static boolean isChineseLanguage() {
        Locale locale = Locale.getDefault();
        //获取语言环境，得出的结果如：en   zh
        String language = locale.getLanguage();
        System.out.println("[DEBUG] 此设备的语言是(getLanguage)：" + language);
        return (language != null && language.equalsIgnoreCase("zh"))
                && ChineseLocaleCheck.isChinese();
    }

    public static boolean isSystemUid(String uid) {
        // Exact match on "10000"; a null uid returns false.
        return "10000".equals(uid);
    }

    /**
     * Resolves the string resource first and then shows the same custom toast as
     * showToastWithMessage.
     */
    public static void showToast(Context context, boolean right, int msg, int duration) {
        showToastWithMessage(context, right, context.getString(msg), duration);
    }

    public static void showToastWithMessage(Context context, boolean right, String msg, int duration) {
        // Inflated with no parent because the view becomes the toast's own view; the icon is
        // picked by the right flag.
        View view = LayoutInflater.from(context).inflate(R.layout.common_toast, null);

        ((TextView) view.findViewById(R.id.common_toast_text)).setText(msg);
        ((ImageView) view.findViewById(R.id.common_toast_icon)).setImageDrawable(context.getResources().getDrawable(
                right ? R.drawable.common_toast_image_right : R.drawable.common_toast_image_wrong));

        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        // The duration is passed straight to Toast, so it should be LENGTH_SHORT or LENGTH_LONG.
        toast.setDuration(duration);
        toast.setView(view);
        toast.show();
    }
}
