/*
 * Static string helpers: a 31-multiplier hash and a null-or-empty check.
 */
package unnamed;

import java.util.regex.Pattern;

/**
 * 项目字符串常用工具方法类.
 * 
 */
public class StringUtils
{
	private static Pattern emptyStringReplaceRegEx = Pattern.compile("([\t\r\n])+");
	
	
	/**
	 * Uses the same polynomial as String.hashCode and wraps on overflow: "ab" gives 31*97+98 =
	 * 3105, empty gives 0, null throws.
	 */
	public static int stringHash(String str)
	{
		if(str.length() > 0)
		{
			char val[] = str.toCharArray();

			int h = 0;
			for (int i = 0; i < val.length; i++)
			{
				h = 31 * h + val[i];
			}
			return h;
		}
		else
			return 0;
	}
	
	/**
	 * 判断字符串是否空(null或"").
	 * @param s 被检测的字符
	 * @return true表示是否空""，否则不是字符串
	 */
	public static boolean isNullOrEmpty(String s)
	{
		return (s == null || s.length() <= 0);
	}
	
}
