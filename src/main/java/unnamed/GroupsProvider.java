/*
 * Keeps the current user's groups in an ArrayListObservable and reports each change to its
 * observers as a ChangeRecord. The record carries a type and, for single-group changes, the group
 * itself. Reads and writes of the list hold the provider's lock, but observers are notified after
 * the lock is released.
 */
package unnamed;

import com.eva.framework.dto.DataFromServer;
import com.mivator.channel.app.im.eva.ArrayListObservable;
import com.renvovan.rainbowchat.http.logic.dto.GroupEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我所在的群组列表；变动时以ArrayListObservable.ChangeRecord通知观察者。
 */
public class GroupsProvider {

    private final ArrayListObservable<GroupEntity> groups = new ArrayListObservable<>();

    public ArrayListObservable<GroupEntity> getGroupsData() {
        return groups;
    }

    public synchronized ArrayList<GroupEntity> getGroups() {
        return new ArrayList<>(groups.getItems());
    }

    public synchronized GroupEntity get(String gid) {
        for (GroupEntity g : groups.getItems()) {
            // Linear scan; the first group with an equal id wins, and null means none was found.
            if (g.getGroup_id().equals(gid)) return g;
        }
        return null;
    }

    /** 新增或替换一个群 */
    public void put(GroupEntity ge) {
        ArrayListObservable.UpdateTypeToObserver type = ArrayListObservable.UpdateTypeToObserver.add;
        synchronized (this) {
            // get locks the same object again, which is allowed because Java monitors are
            // reentrant.
            GroupEntity old = get(ge.getGroup_id());
            if (old != null) {
                // Replacing in place keeps the group's position in the list, and the set type
                // tells observers this was an update rather than a new entry.
                groups.getItems().set(groups.getItems().indexOf(old), ge);
                type = ArrayListObservable.UpdateTypeToObserver.set;
            } else {
                groups.getItems().add(ge);
            }
        }
        notifyChange(type, ge);
    }

    public void clear() {
        synchronized (this) {
            groups.getItems().clear();
        }
        notifyChange(ArrayListObservable.UpdateTypeToObserver.clear, null);
    }

    /** 从服务端重新加载（阻塞） */
    public boolean refresh(String uid) {
        // Blocks the calling thread for the request; GroupsLoadTask calls it from its worker
        // thread.
        DataFromServer dfs = GiftHttpApi.queryGroups(uid);
        // On failure, the current list is left unchanged and no notification is sent.
        if (!dfs.isSuccess()) return false;
        List<GroupEntity> list = GiftHttpApi.parseGroupList((String) dfs.getReturnValue());
        synchronized (this) {
            groups.getItems().clear();
            // A null parse result leaves the list empty but is still reported as success.
            if (list != null) groups.getItems().addAll(list);
        }
        // A whole-list reload is reported as add with a null value, so observers tell it apart
        // from a single add by the null value.
        notifyChange(ArrayListObservable.UpdateTypeToObserver.add, null);
        return true;
    }

    private void notifyChange(ArrayListObservable.UpdateTypeToObserver type, GroupEntity value) {
        ArrayListObservable.ChangeRecord<GroupEntity> r = new ArrayListObservable.ChangeRecord<>();
        r.type = type;
        r.value = value;
        groups.observers.notifyObservers(r);
    }
}
