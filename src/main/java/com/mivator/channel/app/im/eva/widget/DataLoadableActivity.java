/*
 * Base activity that starts a load in onCreate when autoLoad is true. startLoad creates a
 * LoadTask, which passes its params to the subclass's fetchData and hands the result to
 * onPostExecuteImpl. A DataFromServer reporting failure goes to onLoadFailed, which by default
 * finishes the activity; any other result, including null, goes to onDataLoaded.
 */
package com.mivator.channel.app.im.eva.widget;

import android.os.Bundle;

import com.eva.framework.dto.DataFromServer;

import unnamed.ProgressAsyncTask;

/**
 * 数据加载界面基类，可抽象出这种异步数据加载的模式，
 * 子类只需实现fetchData()加载数据、处理数据，
 * 以及onDataLoaded()填充数据到UI。
 */
public abstract class DataLoadableActivity extends ActivityRoot {
	/**
	 * Only checked in onCreate, so setAutoLoad affects automatic loading only if it is called
	 * before super.onCreate runs.
	 */
	public boolean autoLoad = true;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if(isAutoLoad())
			startLoad();
	}

	/**
	 * 是否自动加载数据（由子类自己决定）. <br>
	 * 不需要自动加载就手动加载，通过【startLoad()】
	 */
	public boolean isAutoLoad() {
		return autoLoad;
	}

	/**
	 * 子类手动加载数据（加载过程中是否自动显示进度条，由子类自己决定）
	 * @param stepStartProgressDialog 是否显示进度条
	 * @param params 可通过此参数将子类所需数据传给fetchData()方法
	 */
	public void startLoad(boolean stepStartProgressDialog, String... params) {
		// 启动数据加载方式
		LoadTask ltns = new LoadTask(stepStartProgressDialog);
		// 启动获取数据
		ltns.execute(params);
	}
	
	public void startLoad(String... params) {
		// Without the flag, the progress dialog is shown.
		startLoad(true, params);
	}
	
	/**
	 * 加载数据失败时的回调.
	 */
	public void onLoadFailed(Object result) {
		finish();
	}
	
	/**
	 * 子类应实现此方法，在方法体实现加载数据等操作.
	 */
	public abstract DataFromServer fetchData(String... params);

	/**
	 * 子类应实现此方法，在方法体实现数据填充UI的操作.
	 *
	 * @param result 子类fetchData()返回的数据
	 */
	public abstract void onDataLoaded(Object result);


	/**
	 * 设置是否自动加载数据（默认是自动加载）。
	 *
	 * @param autoLoad true表示自动加载（本类中是指在Activity onCreate()
	 *                 时自动加载），false表示由Activity子类手动调用加载方法
	 */
	public void setAutoLoad(boolean autoLoad) {
		this.autoLoad = autoLoad;
	}

	/**
	 * 加载任务内部实现.
	 */
	public class LoadTask extends ProgressAsyncTask<String, Integer, DataFromServer> {

		public LoadTask(boolean stepStartProgressDialog){
			super(DataLoadableActivity.this);
			setShowProgressDialog(stepStartProgressDialog);
		}

		@Override
		public DataFromServer doInBackground(String... params){
			return fetchData(params);
		}

		@Override
		public void onPostExecuteImpl(Object rebackObj){
			// 服务端返回失败结果时，回调onLoadFailed
			if(rebackObj != null && rebackObj instanceof DataFromServer){
				if(((DataFromServer)rebackObj).isSuccess() == false){
					onLoadFailed(rebackObj);
					return;
				}
			}

			onDataLoaded(rebackObj);
		}
	}
}
