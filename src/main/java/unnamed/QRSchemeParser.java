package unnamed;

/**
 * 二维码内容的格式：<code>scheme + 参数</code>，scheme 形如 "xxx://add_user/"（参数为用户uid）
 * 或 "xxx://join_group/"（参数为群id）；推荐（referral）二维码的内容是带推荐人uid的网页地址。
 */
public class QRSchemeParser {

    /** 用户名片二维码的 scheme 结尾 */
    private static final String PATH_ADD_USER = "://add_user/";
    /** 入群二维码的 scheme 结尾 */
    private static final String PATH_JOIN_GROUP = "://join_group/";
    /** 推荐二维码的 scheme 结尾 */
    private static final String PATH_REFERRAL = "://referral/";

    /**
     * 二维码内容的解析结果。
     */
    public static class ParseResult {
        private final String scheme;
        private final String param;

        public ParseResult(String scheme, String param) {
            this.scheme = scheme;
            this.param = param;
        }

        /** @return scheme（含结尾的"/"），不是 scheme 格式的内容时为null */
        public String getScheme() {
            return scheme;
        }

        /** @return scheme 后面的参数，没有时为null */
        public String getParam() {
            return param;
        }
    }

    /**
     * 把二维码内容拆成 scheme 和参数（以最后一个"/"为界）。
     */
    public static ParseResult parse(String content) {
        if (content == null)
            return new ParseResult(null, null);
        content = content.trim();
        int schemeEnd = content.indexOf("://");
        int lastSlash = content.lastIndexOf('/');
        if (schemeEnd <= 0 || lastSlash < schemeEnd + 2)
            return new ParseResult(null, null);
        String param = content.substring(lastSlash + 1);
        return new ParseResult(content.substring(0, lastSlash + 1), param.isEmpty() ? null : param);
    }

    /**
     * @return 用户名片或入群的 scheme 时为 true
     */
    public static boolean isUserOrGroupScheme(String scheme) {
        return scheme != null && (scheme.endsWith(PATH_ADD_USER) || scheme.endsWith(PATH_JOIN_GROUP));
    }

    /**
     * @return 推荐二维码的 scheme 时为 true
     */
    public static boolean isReferralScheme(String scheme) {
        return scheme != null && scheme.endsWith(PATH_REFERRAL);
    }

    /**
     * @return 二维码内容：scheme 后接参数（用户uid或群id）
     */
    public static String buildQRContent(String scheme, String param) {
        return scheme + param;
    }

    /**
     * @param referralUrl 推荐页面的地址
     * @param uid         推荐人uid
     * @return 二维码内容：带推荐人uid参数的推荐页面地址
     */
    public static String buildReferralContent(String referralUrl, String uid) {
        return referralUrl + (referralUrl.contains("?") ? "&" : "?") + "uid=" + uid;
    }
}
