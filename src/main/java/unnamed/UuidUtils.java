package unnamed;

import java.util.UUID;

/**
 * <p>
 * UUID工具类
 */
public class UuidUtils
{
    /**
     * 产生一个新的UUID字符串。
     */
    public static final String generateUuid()
    {
        // 构造UUID值
        return UUID.randomUUID().toString().toUpperCase();
    }
}
