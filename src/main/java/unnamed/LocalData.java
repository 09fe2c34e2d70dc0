/*
 * Serves the contact screens from the roster provider's friend list. getRoster makes sure the list
 * is loaded and then posts the callback to the main thread. The two map methods rebuild their maps
 * from the current list on every call. Loading runs the provider's refresh on AsyncExecutor and
 * posts the callback afterwards, so onReady never runs inline. Departments are taken from the
 * friend entries, so getDepartment simply calls getRoster.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * 界面用的本地通讯录数据（imc().LOCAL_DATA）：好友资料（按uid）和部门（按部门id，取自好友资料中的部门信息）。
 * getRoster()/getDepartment() 在数据就绪后于主线程回调；本地还没有好友数据或要求刷新时先从服务端加载。
 */
public class LocalData {

    /**
     * Bound to the main looper when created, so a LocalData can be built on any thread and still
     * deliver callbacks on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** 部门（名称） */
    public static class Company {
        private final String compName;

        public Company(String compName) {
            this.compName = compName;
        }

        public String getCompName() {
            return compName;
        }
    }

    /**
     * 准备好好友资料后回调。
     *
     * @param onReady      就绪后（主线程）执行
     * @param forceRefresh true表示先从服务端重新加载
     */
    public void getRoster(Runnable onReady, boolean forceRefresh) {
        final RosterProvider provider = ChatManager.getInstance().getRosterProvider();
        final String uid = ImClient.getInstance().getLoginUserId();
        // An empty list triggers a load even without forceRefresh. Without a logged-in uid,
        // onReady is still posted and sees whatever list already exists.
        if ((forceRefresh || provider.getFriendList().isEmpty()) && uid != null) {
            AsyncExecutor.execute(() -> {
                provider.refresh(uid);
                // Posted once refresh returns, on the background thread, so onReady sees the list
                // as refresh left it.
                mainHandler.post(onReady);
            });
        } else
            mainHandler.post(onReady);
    }

    /**
     * @return 好友资料，键为好友uid
     */
    public Map<String, RosterElementEntity> getRostersMapKeyIsFriendUid() {
        Map<String, RosterElementEntity> m = new HashMap<>();
        // If two entries have the same uid, the later entry wins.
        for (RosterElementEntity re : ChatManager.getInstance().getRosterProvider().getFriendList())
            m.put(re.getUser_uid(), re);
        return m;
    }

    /**
     * 准备好部门数据后回调（部门数据来自好友资料）。
     */
    public void getDepartment(Runnable onReady, boolean forceRefresh) {
        getRoster(onReady, forceRefresh);
    }

    /**
     * @return 部门，键为部门id
     */
    public Map<Integer, Company> getCompanysMapKeyIsCompId() {
        Map<Integer, Company> m = new HashMap<>();
        for (RosterElementEntity re : ChatManager.getInstance().getRosterProvider().getFriendList()) {
            // Entries without a department id or name are skipped. If several friends are in
            // department 3, the last one's department name is kept.
            if (re.getDepartId() != null && re.getDeptName() != null)
                m.put(re.getDepartId(), new Company(re.getDeptName()));
        }
        return m;
    }
}
