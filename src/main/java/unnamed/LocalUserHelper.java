/*
 * True only for a non-null uid equal to the logged-in id; false when nobody is logged in.
 */
package unnamed;

/**
 * 判断某个uid是否是本机当前登录的IM用户。
 */
public class LocalUserHelper {

    public static boolean isLocalUser(String uid) {
        String me = ImClient.getInstance().getLoginUserId();
        return me != null && me.equals(uid);
    }
}
