/*
 * Turns epoch-millisecond values and Dates into display text in the JVM's default time zone,
 * including relative labels measured against the current clock. convertTimstampToDefaultTimeZone
 * parses through getDateTime and formats with getTimeString, which the other formatters also use.
 * The two getTimeStringAutoShort variants compare a date's calendar fields with now to pick a
 * label. The second adds weekday names and optional Chinese day-part prefixes via
 * getTimeHH24Human, getTimeSegmentStr and isChineseLanguage. The date formatters catch exceptions
 * and return an empty string, some after printing to stderr.
 */
package com.renvovan.rainbowchat.http.logic.dto;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

import unnamed.StringUtils2;

public class TimeToolKit {
    /**
     * 将Timestamp格式的时间字符串转成指定时区内的时间字符串.
     * 显示时区为：当前系统所默认的时区
     * @param timestamp Timestamp格式时间字符串
     * @param patten 想要转成的目标时间字符串的格式
     * @return
     */
    public static String convertTimstampToDefaultTimeZone(String timestamp, String patten) {
        // Null yields an empty string; any other value is read as milliseconds since the epoch,
        // because getDateTime(long) passes it straight to new Date.
        return timestamp == null ? "" : TimeToolKit.getTimeString(TimeToolKit.getDateTime(timestamp), patten);
    }
    /**
     * Timestamp格式的时间字符串 to java.util.Date
     * @param timestamp
     * @return
     */
    public static Date getDateTime(String timestamp) {
        return getDateTime(StringUtils2.toLong(timestamp));
    }
    public static Date getDateTime(long timestamp) {
        return new Date(timestamp);
    }
    /**
     * 以（秒为）单位的时间格式化成（分:秒）格式
     * @param second
     * @return
     */
    public static String getMMSSFromSS(int second) {
        // Negative input returns the padded "00:00", while zero gives "0:00" because minutes are
        // not padded. Minutes are not capped at 59: 125 gives "2:05" and 3725 gives "62:05".
        String timestr = "00:00";
        if(second < 0) {
            return timestr;
        }

        int position = second / 60;
        int restPoint = second % 60;
        timestr = String.format("%d", position) + ":" + String.format("%02d", restPoint);
        return timestr;
    }

    /**
     * 将Date转成指定格式的字符串。
     * 本方法默认会根据当前时区将其转换为时差对应的时间。
     * @param date
     * @param patten
     * @return
     */
    public static String getTimeString(Date date, String patten) {
        // A new SimpleDateFormat is built on each call, so no formatter instance is shared between
        // threads; an invalid pattern or a null date throws inside the try and yields "".
        try {
            SimpleDateFormat formaterDefault = new SimpleDateFormat(patten);
            formaterDefault.setTimeZone(TimeZone.getDefault());
            return formaterDefault.format(date);
        }
        catch (Exception e) {
            return "";
        }
    }

    /**
     * 根据指定的时间计算出与现在的相对有意义的显示
     *
     * @param date 被计算的时间
     * @return 输回一个个性化后的时间表现值。
     */
    public static String getTimeStringAutoShort(Date date){
        String timeStr = "";
        try{
            //定义系统当前年，月，日
            GregorianCalendar gNow=new GregorianCalendar();
            gNow.setTime(new Date());
            int yearNow=gNow.get(Calendar.YEAR);
            // These month values are 0-based, but they are only compared with each other.
            int monthNow=gNow.get(Calendar.MONTH);
            int dayNow=gNow.get(Calendar.DAY_OF_MONTH);
            //定义参数比较的年，月，日
            GregorianCalendar gPar=new GregorianCalendar();
            gPar.setTime(date);
            int yearPar=gPar.get(Calendar.YEAR);
            int monthPar=gPar.get(Calendar.MONTH);
            int dayPar=gPar.get(Calendar.DAY_OF_MONTH);

            //同一年
            if(yearNow==yearPar){
                //计算两天相差毫秒数
                long distanceMilli=gNow.getTimeInMillis()-gPar.getTimeInMillis();
                //计算两天相差小时数
                long distanceHours=distanceMilli/(1000*3600);

                //今天
                if(monthNow==monthPar && dayNow==dayPar){
                    //如果相差小于1分钟则显示：刚刚
                    if(distanceMilli<(1000*60)){
                        // The distance is under 60,000 ms. A later time on the same day gives a
                        // negative distance and also lands here.
                        return "刚刚";
                    }
                    //否则显示：时分
                    else{
                        timeStr = TimeToolKit.getTimeString(date, "HH:mm");
                    }
                }
                //相差24到48小时之间则显示：昨天
                else if(distanceHours>24&&distanceHours<48){
                    // This test uses elapsed hours, not calendar days. Exactly 24 or 48 hours
                    // falls to M/d, and so does a previous-day time under 24 hours back (23:00
                    // seen at 10:00 is 11 hours).
                    timeStr = "昨天";
                }
                //相差48到72小时之间则显示：前天
                else if(distanceHours>48&&distanceHours<72){
                    timeStr = "前天";
                }
                //其它显示为：月/日
                else{
                    timeStr = TimeToolKit.getTimeString(date, "M/d");
                }
            }
            //不同年份显示为：年/月/日 时分
            else{
                // Any difference in year shows the full year and time, even for a date only hours
                // back across New Year.
                return TimeToolKit.getTimeString(date, "yy/M/d HH:mm");
            }
        }
        catch(Exception e){
            System.err.println("【DEBUG-getTimeStringAutoShort】计算出错："+e.getMessage()+" 【NO】");
        }
        // Also reached after an exception, still holding ""; a null date fails at setTime this
        // way.
        return timeStr;
    }

    public static void main(String[] args) throws Exception {


    }

    /**
     * 根据日期推算出直观的日期输出
     *
     * @param date 输入时间。
     * @param showTime 是否加显示时间与否。
     * @param showDayTimeSegment 显示时间时是否显示所处时段（凌晨、上午等）
     * @return 输回一个个性化后的时间表现值。
     */
    public static String getTimeStringAutoShort2(Date date, boolean showTime, boolean showDayTimeSegment){
        String timeStr = "";
        try{
            //是否为中文显示
            boolean isChinese = isChineseLanguage();
            //定义系统当前年，月，日
            GregorianCalendar gNow=new GregorianCalendar();
            gNow.setTime(new Date());
            int yearNow=gNow.get(Calendar.YEAR);
            // Months are shifted to 1-based here; they are only compared, so the shift does not
            // change the result.
            int monthNow=gNow.get(Calendar.MONTH)+1;
            int dayNow=gNow.get(Calendar.DAY_OF_MONTH);
            //定义参数比较的年，月，日
            GregorianCalendar gPar=new GregorianCalendar();
            gPar.setTime(date);
            int yearPar=gPar.get(Calendar.YEAR);
            int monthPar=gPar.get(Calendar.MONTH)+1;
            int dayPar=gPar.get(Calendar.DAY_OF_MONTH);

            //附加在日期后的时间部分
            String timePart = showTime ? " " + getTimeHH24Human(date, showDayTimeSegment) : "";

            //同一年
            if(yearNow==yearPar){
                //计算两天相差毫秒数
                long distanceMilli=gNow.getTimeInMillis()-gPar.getTimeInMillis();
                //计算两天相差小时数
                long distanceHours=distanceMilli/(1000*3600);

                //今天
                if(monthNow==monthPar&&dayNow==dayPar){
                    // Today ignores showTime and showDayTimeSegment and always asks for the
                    // day-part prefix, e.g. "下午15:33" under a Chinese locale.
                    return getTimeHH24Human(date, true);
                }
                else{

                    //昨天
                    GregorianCalendar gYeStd=(GregorianCalendar)gNow.clone();
                    // Yesterday and the day before are found by calendar arithmetic on a copy of
                    // now, unlike the hour-based test in getTimeStringAutoShort; comparing month
                    // and day is enough inside the same-year branch.
                    gYeStd.add(GregorianCalendar.DAY_OF_MONTH, -1);
                    //前天
                    GregorianCalendar gBfStd=(GregorianCalendar)gNow.clone();
                    gBfStd.add(GregorianCalendar.DAY_OF_MONTH, -2);
                    //如果是昨天
                    if(monthPar==gYeStd.get(Calendar.MONTH)+1&& dayPar==gYeStd.get(Calendar.DAY_OF_MONTH)){
                        timeStr= "昨天"+timePart;
                    }
                    //如果是前天
                    else if(monthPar==gBfStd.get(Calendar.MONTH)+1 && dayPar==gBfStd.get(Calendar.DAY_OF_MONTH)){
                        timeStr= "前天"+timePart;
                    }
                    //时间小于168小时（7天）时则显示为星期一...
                    else if(distanceHours<168){
                        final String[] datePar={"星期日","星期一","星期二","星期三","星期四","星期五","星期六"};
                        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 indexes the
                        // array: 2 gives 星期一. Dates 168 or more hours back use the month/day form
                        // instead.
                        timeStr = datePar[gPar.get(Calendar.DAY_OF_WEEK)-1]+timePart;
                    }
                    else {
                        //其它月日显示为：月-日
                        timeStr =  getTimeString(date, isChineseLanguage()?"M月d日":"M/d")
                                +timePart;
                    }
                }
            }
            //不同年份显示为：年月日
            else{
                // Other years use a two-digit year, for example yy/M/d outside a Chinese locale,
                // with the optional time part appended.
                timeStr =  getTimeString(date, isChinese?"yy年M月d日":"yy/M/d")
                        + timePart;
            }
        }
        catch(Exception e){
            System.err.println("【DEBUG-getTimeStringAutoShort】计算出错："+e.getMessage()+" 【NO】");
        }

        return timeStr;
    }

    /**
     * 获得显示时间HH24:MI，如：下午15:33
     *
     * @param date
     * @param showDayTimeSegment 是否显示24小时所在时段
     * @return
     */
    private static String getTimeHH24Human(Date date, boolean showDayTimeSegment) {
        String timeStr = "";
        try {
            final String timeHH24 = getTimeString(date, "HH:mm");
            // The prefix needs both the flag and a Chinese default locale; otherwise only HH:mm is
            // returned.
            timeStr = (showDayTimeSegment && isChineseLanguage() ? getTimeSegmentStr(timeHH24) : "") + timeHH24;
        } catch (Exception e) {
            System.err.println("【DEBUG-getTimeHH24Human】计算出错：" + e.getMessage() + " 【NO】");
        }
        return timeStr;
    }

    /**
     * 根据24小时时间：HH24:MI返回所处时间段中文名称
     *
     * @param timeHH24 24小时制时间：HH24:MI
     * @return 返回所处时间段中文名称
     */
    private static String getTimeSegmentStr(String timeHH24) {
        String name = "";
        if(timeHH24 != null && timeHH24.length() >= 2) {
            try {
                // The first two characters are read as the hour, so the input must start with two
                // digits, as HH:mm output does. The ranges are 0–6 凌晨, 7–12 上午, 13 中午, 14–18 下午
                // and 19–24 晚上, so "06:59" gives 凌晨 and "13:05" gives 中午. A parse failure leaves
                // the name empty.
                int hh24 = Integer.parseInt(timeHH24.substring(0, 2));
                if (hh24 >= 0 && hh24 <= 6) { //凌晨：0 ~ 6点
                    name = "凌晨";
                } else if (hh24 > 6 && hh24 <= 12) { //上午：6 ~ 12点
                    name = "上午";
                } else if (hh24 > 12 && hh24 <= 13) { //中午：12 ~ 13
                    name = "中午";
                } else if (hh24 > 13 && hh24 <= 18) { //下午：13 ~ 18点
                    name = "下午";
                } else if (hh24 > 18 && hh24 <= 24) { //晚上：18 ~ 24点
                    name = "晚上";
                }
            } catch (Exception e) {
                System.err.println("【DEBUG-getTimeSegmentStr】计算出错：" + e.getMessage() + " 【NO】");
            }
        }
        return name;
    }

    /**
     * 当前语言是否为中文
     *
     * @return
     */
    private static boolean isChineseLanguage() {
        boolean r = false;
        try {
            // Only the language code is compared, so any Chinese region counts; if the check
            // throws, Chinese is assumed.
            r = Locale.getDefault().getLanguage().equals(new Locale("zh").getLanguage());
        } catch (Exception e) {
            System.err.println("【DEBUG-isChineseLanguage】" + e.getMessage());
            r = true;
        }
        return r;
    }
}
