package com.mivator.channel.app.im.logic.alarm.impl;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.mivator.channel.app.app.network.JsonParams;
import com.mivator.channel.app.app.network.NetworkApiKt;
import com.mivator.channel.app.data.model.ApiResponse;
import com.mivator.channel.app.data.model.TabMsgModel;

import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.schedulers.Schedulers;
import unnamed.AlarmItem;
import unnamed.AsyncExecutor;
import unnamed.ChannelSession;
import unnamed.ChatManager;

public class AlarmsViewModel extends ViewModel
{
	public static final String TAG = AlarmsViewModel.class.getSimpleName();
	public MutableLiveData<List<AlarmItem>> alarmsLiveData = null;
	public MutableLiveData<Integer> unreadCountLiveData = null;
	public MutableLiveData<AlarmItem> selectedAlarmLiveData = null;
	public MutableLiveData<?> stateLiveData = null;
	public Observer dataObserver = null;
	public final AtomicInteger loadOnceGuard = new AtomicInteger(0);
	public final AtomicInteger clearGuard = new AtomicInteger(0);

	public AlarmsViewModel()
	{
		this.initLiveData();
	}

	public MutableLiveData<List<AlarmItem>> getAlarmsLiveData()
	{
		return alarmsLiveData;
	}

	public MutableLiveData<Integer> getUnreadCountLiveData()
	{
		return unreadCountLiveData;
	}

	public MutableLiveData<?> getStateLiveData()
	{
		return stateLiveData;
	}


	public void clearAllAlarmsAndBBSUnread()
	{
		Log.i(TAG, "@@@@3【AlarmsViewModel】clearAllAlarmsAndBBSUnread。。。。");
		// Only one clear runs at a time; a call while one is pending returns without effect. The
		// check and increment are separate, so two threads can both pass.
		if (clearGuard.get() > 0) {
			return;
		}
		clearGuard.incrementAndGet();

		AsyncExecutor.execute(() -> onClearAllFinished());
	}

	private void onClearAllFinished() {
		System.currentTimeMillis();
		// The guard drops back to zero before the live data posts, so a new clear may start while
		// observers still receive this one's values.
		clearGuard.decrementAndGet();
		for (unnamed.MessagesProvider.ChatMessage m : ChatManager.getInstance().getMessagesProvider().getLastMessages()) {
			ChatManager.getInstance().getMessagesProvider().resetUnreadCount(m.chatId);
		}
		alarmsLiveData.postValue(null);
		stateLiveData.postValue(null);
		// Observers see an empty state: null list, null state and a count of zero.
		unreadCountLiveData.postValue(0);
	}

	public void initLiveData()
	{
		Log.i(TAG, "@@@@3【AlarmsViewModel】initLiveData被调用了！");
		if(alarmsLiveData == null)
			alarmsLiveData = new MutableLiveData<>();
		if(unreadCountLiveData == null)
			unreadCountLiveData = new MutableLiveData<>();
		if(selectedAlarmLiveData == null)
			selectedAlarmLiveData = new MutableLiveData<>();
		if(stateLiveData == null)
			stateLiveData = new MutableLiveData<>();
		// A new observer instance is made on every call, unlike the live data fields, which are
		// created only once.
		dataObserver =((o, arg) -> this.onDataUpdated(o, arg));

		ChatManager.getInstance().getMessagesProvider().getObserverRegistry().addObserver(dataObserver);
	}

	public void loadAlarmsData()
	{
		Log.i(TAG, "@@@@3【AlarmsViewModel】loadAlarmsData。。。。");

		//本LiveData方式下将触发数据更新，而非主动返回数据
		alarmsLiveData.postValue(null);
	}

	private void onDataUpdated(Observable o, Object arg)
	{
		alarmsLiveData.postValue(null);
	}

	public void loadAlarmsDataOnce()
	{
		Log.i(TAG, "@@@@3【AlarmsViewModel】loadAlarmsDataOnce。。。。");

		if (loadOnceGuard.get() > 0) {
			return;
		}
		// The guard is released in the same call, so repeated calls each reach loadAlarmsData.
		loadOnceGuard.incrementAndGet();

		System.currentTimeMillis();
		loadOnceGuard.decrementAndGet();
		loadAlarmsData();
	}

	/**
	 * 在后台线程获取消息/本地通知列表数据（Java形式）。
	 */
	public void fetchAlarmsInBackground()
	{
		AsyncExecutor.execute(() -> fetchAlarms());
	}

	private void fetchAlarms()
	{
		unreadCountLiveData.postValue(ChatManager.getInstance().getMessagesProvider().getTotalUnreadCount());
	}

	/**
	 * 获取分组消息统计model的网络请求方法。
	 *
	 * @return 网络请求对象实例
	 */
	public io.reactivex.Observable<ApiResponse<TabMsgModel>> fetchTabMsgModel() {
		// 异步获取远程分组消息数据
		JsonParams jsonParams = JsonParams.Companion.create();
		// Throws if there is no current franchise, since both fields read from it.
		jsonParams.put("franchiseMdCode", ChannelSession.instance.getCurrentFranchise()
				.getMdCode());
		jsonParams.put("franchiseType"
				, ChannelSession.instance.getCurrentFranchise().getSubjectTypeSelected().get());
		return NetworkApiKt.getApiService4Java()
				.request(jsonParams.buildRequestBody()).subscribeOn(Schedulers.io());
	}

	@Override
	public void onCleared()
	{
		super.onCleared();
		Log.i(TAG, "@@@@3【AlarmsViewModel】onCleared被调用了！");

		ChatManager.getInstance().getMessagesProvider().getObserverRegistry().removeObserver(dataObserver);
	}

}
