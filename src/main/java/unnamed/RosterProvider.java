/*
 * Keeps the friend list in an ArrayListObservable and announces every change to its observers as a
 * ChangeRecord. List edits happen under this object's monitor, while notifications go out after
 * the lock is released. put, remove, clear and refresh are the writers, get and getFriendList are
 * the readers, and refresh blocks on a network query.
 */
package unnamed;

import com.eva.framework.dto.DataFromServer;
import com.mivator.channel.app.im.eva.ArrayListObservable;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友列表（花名册）的本地数据：变动时以ArrayListObservable.ChangeRecord通知观察者。
 */
public class RosterProvider {

    private final ArrayListObservable<RosterElementEntity> roster = new ArrayListObservable<>();

    public ArrayListObservable<RosterElementEntity> getRosterData() {
        return roster;
    }

    /** 好友列表的副本 */
    public synchronized ArrayList<RosterElementEntity> getFriendList() {
        // Copying under the lock lets callers iterate without holding the monitor and without
        // seeing later edits.
        return new ArrayList<>(roster.getItems());
    }

    public synchronized RosterElementEntity get(String uid) {
        for (RosterElementEntity re : roster.getItems()) {
            // Linear scan where the first match wins; the result is the live list entry, not a
            // copy.
            if (re.getUser_uid().equals(uid)) return re;
        }
        return null;
    }

    public boolean isFriend(String uid) {
        return get(uid) != null;
    }

    /** 新增好友或更新已有好友的资料 */
    public void put(RosterElementEntity re) {
        ArrayListObservable.UpdateTypeToObserver type;
        synchronized (this) {
            RosterElementEntity old = get(re.getUser_uid());
            // An existing entry stays in place and becomes the value observers receive, so other
            // holders of that object keep a valid reference; the type is set rather than add. Only
            // put keeps each uid to one entry.
            if (old != null) {
                re.doClone(old);
                re = old;
                type = ArrayListObservable.UpdateTypeToObserver.set;
            } else {
                roster.getItems().add(re);
                type = ArrayListObservable.UpdateTypeToObserver.add;
            }
        }
        // Called outside the synchronized block, so observer code never runs while the lock is
        // held.
        notifyChange(type, re);
    }

    /** 只在uid已是好友时更新其资料 */
    public void updateIfFriend(RosterElementEntity re) {
        if (isFriend(re.getUser_uid())) put(re);
    }

    public void remove(String uid) {
        RosterElementEntity re;
        synchronized (this) {
            re = get(uid);
            // For an unknown uid nothing is removed and no notification is sent.
            if (re == null) return;
            roster.getItems().remove(re);
        }
        notifyChange(ArrayListObservable.UpdateTypeToObserver.remove, re);
    }

    public void setLiveStatus(String uid, int liveStatus) {
        RosterElementEntity re = get(uid);
        if (re != null) {
            // The entry is changed in place and observers get a set record for it; an unknown uid
            // does nothing.
            re.setLiveStatus(liveStatus);
            notifyChange(ArrayListObservable.UpdateTypeToObserver.set, re);
        }
    }

    public void clear() {
        synchronized (this) {
            roster.getItems().clear();
        }
        notifyChange(ArrayListObservable.UpdateTypeToObserver.clear, null);
    }

    /** 从服务端重新加载好友列表（阻塞） */
    public boolean refresh(String uid) {
        DataFromServer dfs = GiftHttpApi.queryFriends(uid);
        // On failure the current list is left as it was.
        if (!dfs.isSuccess()) return false;
        List<RosterElementEntity> list = GiftHttpApi.parseRosterList((String) dfs.getReturnValue());
        synchronized (this) {
            roster.getItems().clear();
            // A null parse result leaves the roster empty rather than unchanged.
            if (list != null) roster.getItems().addAll(list);
        }
        // Observers get one add record with a null value for the whole reload, not one record per
        // friend.
        notifyChange(ArrayListObservable.UpdateTypeToObserver.add, null);
        return true;
    }

    private void notifyChange(ArrayListObservable.UpdateTypeToObserver type, RosterElementEntity value) {
        // A fresh record is built on every call, so observers never see a record reused.
        ArrayListObservable.ChangeRecord<RosterElementEntity> r = new ArrayListObservable.ChangeRecord<>();
        r.type = type;
        r.value = value;
        roster.observers.notifyObservers(r);
    }
}
