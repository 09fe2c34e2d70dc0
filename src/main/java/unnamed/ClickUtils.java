package unnamed;

import java.util.List;

/**
 * 点击工具类
 */
public class ClickUtils
{
    /**
     * Shared by every caller, so a click anywhere counts for all fast-click checks.
     */
    public static long lastClickTime;

    /**
     * 判断列表是否为空。
     *
     * @param c 集合类型
     */
    public static boolean isListEmpty( final List c )
    {
        return null == c || c.isEmpty();
    }

    /**
     * <p>
     * 判断用户是否快速点击。
     * <p>
     * 500毫秒之内点击则判断为快速点击
     *
     * @return true - 快速点击，false - 非快速点击
     */
    public static boolean isFastClick()
    {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // A click within 500 ms returns true and does not reset the timer, so rapid repeats stay
        // blocked until 500 ms after the last accepted click; a zero or negative gap counts as not
        // fast.
        if ( 0 < timeD && timeD < 500 )
        {
            return true;
        }
        lastClickTime = time;
        return false;
    }

}
