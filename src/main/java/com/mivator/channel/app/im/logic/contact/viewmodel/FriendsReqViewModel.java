package com.mivator.channel.app.im.logic.contact.viewmodel;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.Observable;
import java.util.Observer;

import unnamed.ChatManager;

/**
 * “好友添加请求”界面（Activity）
 * 对应的ViewModel。
 *
 */
public class FriendsReqViewModel extends ViewModel {
    public final static String TAG = FriendsReqViewModel.class.getSimpleName();

    /**
     * 未读消息数的LiveData数据
     */
    public MutableLiveData<Integer> unreadCount = null;

    /**
     * 未读消息数变化时，本Observer对象将被回调
     */
    public Observer dataObserver = null;

    /**
     * 本ViewModel构造方法。
     */
    public FriendsReqViewModel() {
        initLiveData();
    }

    /**
     * 本方法主要用于"初始化"本ViewModel内部用到的LiveData数据等。
     *
     * 本方法会在本Model的构造函数中被调用，故call本Model的构造函数即实现了本方法的调用，请留意！
     *
     * @see FriendsReqViewModel#FriendsReqViewModel()
     */
    public final void initLiveData() {
        Log.i(TAG, "@@@@5【FriendsReqModel】initLiveData被调用了！");

        // The null checks make repeated calls keep the existing LiveData and observer instead of
        // replacing them.
        if (this.unreadCount == null)
            this.unreadCount = new MutableLiveData<>();

        // 创建Observer用作“未读消息数据源”变化时的监听
        if (this.dataObserver == null) {
            // The lambda forwards to onUnreadCountChanged so the observer can be removed later
            // through this same field in onCleared.
            this.dataObserver = (observable, o) -> onUnreadCountChanged(observable, o);
            ChatManager.getInstance().getDataWrapper().getFriendReqProvider().getUnreadObservers().addObserver(this.dataObserver);
        }
    }

    /**
     * 本方法封装后数据层被观察对象通知观察者的
     * 方法体内容。
     *
     * @param o 可选的参数对象（本参数可以为null也可以是一个非null对象）
     */
    private void onUnreadCountChanged(Observable observable, Object o) {
        // A null notification argument is reported as zero unread; a non-null one must be an
        // Integer or the cast throws.
        int unreadCount = o != null ? ((Integer) o) : 0;
        Log.i(TAG, "@@@@5【FriendsReqModel】好友请求数有变动（unreadCount="+unreadCount+"），马上通过postValue通知ui！");
        // postValue rather than setValue, because the data source may notify from a background
        // thread.
        this.unreadCount.postValue(unreadCount);
    }

    /**
     * 获取适用于本ViewModel的LiveData数据封装对象。
     * <p>
     * LiveData是一个数据源被观察者，它可与LifeCycleOwner绑定，
     * 这样就可使得其数据源的变化可实时通知给ui层（activity或fragment等）。
     *
     * @return 用于绑定UI层（activity或fragment）的LiveData数据封装们
     */
    public MutableLiveData<Integer> getUnreadCountLiveData() {
        return this.unreadCount;
    }

    /**
     * 加载未读消息数数据源。
     *
     * @see #getUnreadCountLiveData()
     */
    public void reloadUnreadCountData() {
        Log.i(TAG, "@@@@【FriendsReqViewModel】reloadUnreadCountData正在被调用。。。。");
        // The value read here is not posted to the LiveData.
        int unreadCount = getUnreadCount();
    }

    /** 清空本ViewModel中的未读消息数。
     */
    public void clearUnreadCountData() {
        Log.i(TAG, "@@@@【FriendsReqViewModel】clearUnreadCountData正在被调用。。。。");

        ChatManager.getInstance().getDataWrapper().getFriendReqProvider().clearUnreadCount();
    }

    /**
     * 取到“好友添加请求”的未读条数
     */
    public int getUnreadCount() {
        return ChatManager.getInstance().getDataWrapper().getFriendReqProvider().getUnreadCount();
    }

    /**
     * 本Model被废弃前会被回调的方法（清理工作在此方法内进行哦）。
     */
    @Override
    public void onCleared() {
        super.onCleared();

        Log.i(TAG, "@@@@5【FriendsReqModel】onCleared被调用了！");

        // Only tears down when initLiveData created an observer.
        if(this.dataObserver != null) {
            ChatManager.getInstance().getDataWrapper().getFriendReqProvider().getUnreadObservers().removeObserver(this.dataObserver);
        }
    }
}
