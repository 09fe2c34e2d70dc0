package com.mivator.channel.app.im.logic.contact.viewmodel;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.mivator.channel.app.im.eva.ArrayListObservable;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;

import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.AsyncExecutor;
import unnamed.ChatManager;
import unnamed.FriendItem;
import unnamed.FriendStatusListener;
import unnamed.FriendsLoadTask;

/**
 * 通讯录界面(Fragment)对应的ViewModel。
 *
 */
public class FriendsViewModel extends ViewModel {

    /** 日志Tag  */
    public final static String TAG = FriendsViewModel.class.getSimpleName();

    /* *********** 以下为本ViewModel自已的成员变量 ************* */

    /** 通讯录页的列表数据源 */
    public MutableLiveData<List<FriendItem>> friendsData = null;

    /** 本UI中有些东西变动后将会通过本LiveData对象通知到UI层 */
    public MutableLiveData<Object> changeLiveData = null;

    /** 本UI中用户在线/离线状态变化时的被通知对象  */
    public Observer liveStatusObserver = null;

    /** 本UI中全局数据源发生变化时的被通知对象  */
    public Observer dataObserver = null;

    /**
     * 原子计数器，大于0表示正在加载通讯录数据。
     */
    public final AtomicInteger loadingCount = new AtomicInteger(0);

    /**
     * 本类构造方法。
     */
    public FriendsViewModel() {
        // 通过本ViewModel类构建一个对象就意味着initLiveData被调用了。
        initLiveData();
    }

    /**
     * 本方法主要用于"初始化"本ViewModel内部用到的LiveData数据等。
     *
     * 本方法会在本Model的构造函数中被调用，故call本Model的构造函数即实现了本方法的调用，请留意！
     *
     * @see FriendsViewModel#FriendsViewModel()
     */
    public final void initLiveData() {
        Log.i(TAG, "@@@@【FriendsViewModel】initLiveData被调用了！");

        // LiveData数据驱动对象的初始化
        if(this.friendsData== null)
            this.friendsData = new MutableLiveData<>();
        if(this.changeLiveData == null)
            this.changeLiveData = new MutableLiveData<>();

        // 创建Observer用作好友online状态变化的监听
        if(this.liveStatusObserver == null) {

            // Both callbacks post the changed roster entry to changeLiveData so the UI can refresh
            // just that row.
            this.liveStatusObserver = new FriendStatusListener()
            {
                @Override
                public void onUserOnline(final String ptForUserUID, final String rosterElementEntity) {
                    Log.i(getTag(), "@@@@【FriendsViewModel】"+ptForUserUID+"上线了->，马上通过postValue通知ui！");
                    getChangeLiveData(FriendsViewModel.this).postValue(rosterElementEntity);
                }

                @Override
                public void onUserOffline(final String ptForUserUID, final String rosterElementEntity) {
                    Log.i(getTag(), "@@@@【FriendsViewModel】"+ptForUserUID+"下线了<-，马上通过postValue通知ui！");
                    getChangeLiveData(FriendsViewModel.this).postValue(rosterElementEntity);
                }
            };

            // 登记本ViewModel中刚刚创建的Observer对象
            RosterElementEntity.addLiveStatusChangeObs(this.liveStatusObserver);
            Log.i(TAG, "@@@@【FriendsViewModel】initLiveData中.setLiveStatusChangeObs(this.friendsLiveStatusChangeObs)！");
        }

        // 创建Observer用作“全局数据源”变化时的监听
        if (this.dataObserver == null) {
            // Kept in a field so onCleared can unregister the same instance.
            this.dataObserver = (observable, o) -> onGlobalDataChanged(observable, o);
            ChatManager.getInstance().getDataWrapper().getRosterProvider().getRosterData().addObserver(this.dataObserver);
        }
    }

    public static String getTag() {
        return TAG;
    }

    public static MutableLiveData getChangeLiveData(FriendsViewModel friendsViewModel)
    {
        return friendsViewModel.changeLiveData;
    }

    /**
     * 本方法封装后数据层被观察对象通知观察者的
     * 方法体内容。
     *
     * @param o 可选的参数对象（本参数可以为null也可以是一个非null对象）
     */
    private void onGlobalDataChanged(Observable observable, Object o) {
        ArrayListObservable.ChangeRecord changeRecord = null;
        // A null argument falls through and posts null to changeLiveData.
        if (o != null) {
            changeRecord = (ArrayListObservable.ChangeRecord) o;
            // 如果是新增加数据，则重新加载通讯录数据
            if(changeRecord.getType() == ArrayListObservable.UpdateTypeToObserver.add) {
                Log.i(TAG, "@@@@【FriendsViewModel】全局数据模型中已add了一条数据，马上reloadFriendsData(..)！");
                reloadFriendsData();
                return;
            }
        }
        Log.i(TAG, "@@@@【FriendsViewModel】全局数据模型中数据已发生改动，马上通过postValue通知ui层！");
        this.changeLiveData.postValue(changeRecord);
    }

    /**
     * 加载通讯录数据源。
     *
     */
    public void reloadFriendsData() {
        Log.i(TAG, "@@@@【FriendsViewModel】reloadFriendsData正在被调用。。。。");

        // 本行代码是判断是否正在加载中，正在加载中本方法将直接返回，否则正常继续执行
        if (this.loadingCount.get() > 0) {
            return;
        }
        // The counter is raised before the task starts and is lowered only through finishLoading,
        // reached via refreshFriends; if that is never called, every later reload returns here
        // early.
        this.loadingCount.incrementAndGet();

        // 开始真正的加载任务
        FriendsLoadTask task = new FriendsLoadTask(this);
        AsyncExecutor.execute(task);
    }

    /**
     * Expected to be called when a load finishes, so the loading counter drops back to zero.
     */
    public void refreshFriends() {
        finishLoading();
    }

    /**
     * 加载结束时将加载中计数减1
     *
     */
    private void finishLoading() {
        long loadedTime = System.currentTimeMillis();
        // Decrementing first lets a new reload start even if the rest of this method fails.
        this.loadingCount.decrementAndGet();
        ChatManager.getInstance().getDataWrapper().setFriendsLoadedTime(loadedTime);
    }

    /**
     * 本Model被废弃前会被回调的方法（清理工作在此方法内进行哦）。
     */
    @Override
    public void onCleared() {
        super.onCleared();

        Log.i(TAG, "@@@@【FriendsViewModel】onCleared被调用了！");

        // 【1】先从数据提供者中移除自已的监听
        RosterElementEntity.removeLiveStatusChangeObs(liveStatusObserver);

        // Only tears down the data observer if initLiveData created one.
        if(this.dataObserver != null) {
            ChatManager.getInstance().getDataWrapper().getRosterProvider().getRosterData().observers.removeObserver(this.dataObserver);
        }
    }
}
