/*
 * Holds IM server addresses, read from system properties once at class load, together with the
 * chat-type codes.
 */
package unnamed;

/**
 * IM部分的常量与服务器设置。
 * 服务器地址是设置项（系统属性），默认指向本机：im.service.host（REST服务根地址）、
 * im.server.host / im.server.port（IM消息通道）。
 */
public class AppConstants {

    /** REST服务的根地址（以/结尾） */
    public static String SERVICE_HOST = System.getProperty("im.service.host", "http://127.0.0.1:8086/");
    /** IM消息通道 */
    public static String IM_SERVER_HOST = System.getProperty("im.server.host", "127.0.0.1");
    /**
     * Integer.getInteger falls back to 7901 when the property is missing or is not a number.
     */
    public static int IM_SERVER_PORT = Integer.getInteger("im.server.port", 7901);

    /** 文件下载等接口的地址 */
    public static String BASE_URL = SERVICE_HOST + "appchat/file";

    public static String REGISTER_CLAUSE_URL_ZH = SERVICE_HOST + "clause/clause_zh.html";
    public static String REGISTER_CLAUSE_URL_EN = SERVICE_HOST + "clause/clause_en.html";

    /** 聊天类型：好友、陌生人、群组、群成员、频道 */
    // 与聊天界面的chatType（0好友、1陌生人、2群）一致：界面以String.valueOf(chatType)传给发送类
    public static final String CHAT_TYPE_NORMAL = "0";
    public static final String CHAT_TYPE_TEMP = "1";
    public static final String CHAT_TYPE_GROUP = "2";
    public static final String CHAT_TYPE_GROUP_MEMBER = "1";
    public static final String CHAT_TYPE_CHANNEL = "2";

    public static final String FRIEND_CHAT_TYPE = CHAT_TYPE_NORMAL;
    public static final String TEMP_CHAT_TYPE = CHAT_TYPE_TEMP;
}
