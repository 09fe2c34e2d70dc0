/*
 * Runs the group-info lookup for the join screen on a background executor and posts the server
 * reply on groupInfoLiveData. loadingCount skips a request while another is still waiting to
 * start; the join result and join status LiveData with their counters are created here as well.
 */
package com.mivator.channel.app.im.logic.sns_group.viewmodel;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.eva.framework.dto.DataFromServer;

import java.util.concurrent.atomic.AtomicInteger;

import unnamed.AsyncExecutor;
import unnamed.GiftHttpApi;

public class JoinGroupViewModel extends ViewModel {

    public MutableLiveData<DataFromServer> groupInfoLiveData = null;
    public final AtomicInteger loadingCount = new AtomicInteger(0);

    public MutableLiveData<DataFromServer> joinResultLiveData = null;
    public final AtomicInteger joiningCount = new AtomicInteger(0);

    public MutableLiveData<DataFromServer> joinStatusLiveData = null;
    public final AtomicInteger joinStatusCount = new AtomicInteger(0);

    public JoinGroupViewModel() {
        super();
        this.initLiveData();
    }

    public void loadGroupInfo(String groupId) {
        Log.i(TAG, "@@@@【"+TAG+"】loadGroupInfo。。。。");

        // 防止有界面出现多次切换时出现重复加载数据的问题
        if(loadingCount.get() > 0) {
            return;
        }

        loadingCount.incrementAndGet();

        AsyncExecutor.execute(() -> parseGroupInfo(groupId));
    }

    private void parseGroupInfo(String groupId) {
        long start = System.currentTimeMillis();

        // Lowered before the query, so a new request can be scheduled while this one is still
        // waiting on the server.
        loadingCount.decrementAndGet();

        DataFromServer ret = GiftHttpApi.queryGroupInfo(groupId, null);

        if(groupInfoLiveData != null) {
            // Posted even when the reply is null; the join screen's observer treats null as a
            // failed lookup.
            groupInfoLiveData.postValue(ret);// 通知观察者
            Log.i(TAG, "@@@@【"+TAG+"】loadGroupInfo完成，耗时："+(System.currentTimeMillis()-start)+"ms");
        }
    }

    public final void initLiveData() {
        Log.i(TAG, "@@@@【"+TAG+"】initLiveData被调用了！");

        // Each field is created only while still null, so a second call keeps the existing
        // LiveData and its observers.
        if(this.groupInfoLiveData == null)
            this.groupInfoLiveData = new MutableLiveData<>();

        if(this.joinResultLiveData == null)
            this.joinResultLiveData = new MutableLiveData<>();
        if(this.joinStatusLiveData == null)
            this.joinStatusLiveData = new MutableLiveData<>();
    }

    public static final String TAG = "JoinGroupViewModel";
}
