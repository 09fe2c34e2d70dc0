/*
 * Gives the logged-in user's uid, read fresh from ChatManager's own roster entry on every call.
 */
package unnamed;

import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;

/**
 * 当前登录用户的信息。
 */
public class ImUserManager {

    /**
     * Created eagerly and holds no state of its own.
     */
    private static final ImUserManager instance = new ImUserManager();

    public static class LocalUserInfo {
        public final String userUid;

        LocalUserInfo(String userUid) {
            this.userUid = userUid;
        }
    }

    public static ImUserManager getInstance() {
        return instance;
    }

    /** 未登录时为null */
    public LocalUserInfo getLocalUserInfo() {
        RosterElementEntity me = ChatManager.getMyself();
        // A new LocalUserInfo is built on each call, so two calls never return the same object.
        return me == null ? null : new LocalUserInfo(me.getUser_uid());
    }
}
