/*
 * Holds the group list for the UI: it watches the global groups data through a java.util.Observer
 * and republishes the provider's current groups on LiveData each time that data changes.
 * loadGroupsData starts a background GroupsLoadTask unless one is still counted in loadingCount,
 * and stopLoading lowers that count when the load ends.
 */
package com.mivator.channel.app.im.logic.sns_group.viewmodel;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.renvovan.rainbowchat.http.logic.dto.GroupEntity;

import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.AsyncExecutor;
import unnamed.ChatManager;
import unnamed.GroupsLoadTask;

public class GroupsViewModel extends ViewModel {
    public static final String TAG = "GroupsViewModel";

    public MutableLiveData<List<GroupEntity>> groupsLiveData = null;
    /**
     * Registered in initLiveData and detached in onCleared; kept in a field because removal needs
     * the same instance that was added.
     */
    public Observer dataObserver = null;
    /**
     * 防止数据加载被响应多次！
     * <p>
     * setUserVisibleHint和onResume有可能被前后调用，防止loadData被执行多次。
     */
    public final AtomicInteger loadingCount = new AtomicInteger(0);

    public GroupsViewModel() {
        super();
        initLiveData();
    }

    @Override
    public void onCleared() {
        super.onCleared();

        Log.i(TAG, "@@@@2【GroupsViewModel】onCleared被调用了！");

        // Counterpart of the registration made in initLiveData, skipped when no observer was ever
        // created.
        if(dataObserver != null)
            ChatManager.getInstance().getGroupsProvider().getGroupsData().observers.removeObserver(dataObserver);
    }

    public final void initLiveData() {
        Log.i(TAG, "@@@@2【GroupsViewModel】initLiveData被调用了！");

        if(this.groupsLiveData == null)
            this.groupsLiveData = new MutableLiveData<>();

        // Any change in the global group data posts the groups as they now are.
        this.dataObserver = (observable, o) -> onDataChanged(observable, o);
        ChatManager.getInstance().getGroupsProvider().getGroupsData().addObserver(this.dataObserver);
    }

    private void onDataChanged(Observable observable, Object data) {
        Log.i(TAG, "@@@@2【GroupsViewModel】全局数据模型中数据已发生改动，马上通过postValue通知ui层！");
        // postValue hands the list to the main thread, so this may run on any thread; several
        // changes before delivery collapse into the latest list.
        this.groupsLiveData.postValue(ChatManager.getInstance().getGroupsProvider().getGroups());// 通知观察者重新显示
    }

    public void loadGroupsData() {
        Log.i(TAG, "@@@@2【GroupsViewModel】loadGroupsData。。。。");

        // 防止有界面出现多次切换时出现重复加载数据的问题
        if(loadingCount.get() > 0) {
            return;
        }

        loadingCount.incrementAndGet();

        AsyncExecutor.execute(new GroupsLoadTask(this));
    }

    public MutableLiveData<List<GroupEntity>> getGroupsLiveData() {
        return groupsLiveData;
    }

    public void stopLoading() {
        onLoadFinished();
    }

    private void onLoadFinished() {
        long end = System.currentTimeMillis();

        loadingCount.decrementAndGet();
        ChatManager.getInstance().getGroupsProvider();
    }
}
