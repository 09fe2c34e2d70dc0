/*
 * Keeps pending friend requests newest first with an unread count, and publishes each new count to
 * unreadObservers. add and remove apply pushed changes and bump a change counter. refresh reloads
 * the whole list from the server and uses that counter so an older query result never replaces
 * newer pushed data. Observers are notified only after the lock is released.
 */
package unnamed;

import com.eva.framework.dto.DataFromServer;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 收到的、还未处理的加好友请求及其未读数；未读数变化时以Integer通知观察者。
 */
public class FriendReqProvider {

    private final ArrayList<RosterElementEntity> requests = new ArrayList<>();
    private final ObserverRegistry unreadObservers = new ObserverRegistry();
    private int unreadCount = 0;
    /** 推送来的增减次数：刷新据此得知查询期间列表是否已变 */
    private int changes = 0;

    public ObserverRegistry getUnreadObservers() {
        return unreadObservers;
    }

    public synchronized ArrayList<RosterElementEntity> getRequests() {
        // Returns a copy so callers can iterate while pushes change the list.
        return new ArrayList<>(requests);
    }

    public synchronized int getUnreadCount() {
        return unreadCount;
    }

    public void clearUnreadCount() {
        synchronized (this) {
            unreadCount = 0;
        }
        unreadObservers.notifyObservers(0);
    }

    /** 收到一个新请求（同一人的旧请求被替换），未读数加1 */
    public void add(RosterElementEntity requester) {
        int unread;
        synchronized (this) {
            // Drops any earlier request from the same uid, so each user appears once, at the top.
            removeLocked(requester.getUser_uid());
            requests.add(0, requester);
            changes++;
            unread = ++unreadCount;
        }
        unreadObservers.notifyObservers(unread);
    }

    /** 请求已处理（同意、拒绝或已成为好友） */
    public void remove(String uid) {
        synchronized (this) {
            removeLocked(uid);
            changes++;
        }
    }

    private void removeLocked(String uid) {
        // Walks backwards so that removing an entry doesn't shift the ones not yet checked.
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).getUser_uid().equals(uid)) requests.remove(i);
        }
    }

    /** 从服务端重新加载请求列表（阻塞）；未读数为请求条数。查询期间推送来的请求不被旧列表覆盖：那时重新查询 */
    public boolean refresh(String uid) {
        while (true) {
            int before;
            synchronized (this) {
                before = changes;
            }
            DataFromServer dfs = GiftHttpApi.queryFriendReqs(uid);
            if (!dfs.isSuccess()) return false;
            List<RosterElementEntity> list = GiftHttpApi.parseRosterList((String) dfs.getReturnValue());
            int unread;
            synchronized (this) {
                // A push arrived during the query (for example, changes went from 3 to 4), so the
                // result is discarded and the query is repeated.
                if (changes != before) continue;
                requests.clear();
                if (list != null) requests.addAll(list);
                unread = unreadCount = requests.size();
            }
            unreadObservers.notifyObservers(unread);
            return true;
        }
    }

    public synchronized void clear() {
        requests.clear();
        unreadCount = 0;
    }
}
