/*
 * Base activity that only manages a loading progress dialog. When autoLoad is true, onCreate calls
 * startLoading, which shows the dialog; startLoadingWith shows it only when its flag is true.
 * Later calls reuse the existing dialog and just update its message, and a null message falls back
 * to the general data loading string.
 */
package com.mivator.channel.app.im.eva.widget;

import android.os.Bundle;
import android.util.Log;

import com.mivator.channel.app.R;

/**
 * 数据加载界面基类，负责在加载数据时显示进度提示。
 *
 * @see DataLoadableActivity
 */
public abstract class DataLoadableActivity2 extends ActivityRoot {
	public static final String TAG = DataLoadableActivity2.class.getSimpleName();

	public AProgressDialog progressDialog = null;
	public boolean autoLoad = true;

	public AProgressDialog createProgressDialog(String message){
		try {
			AProgressDialog dialog = new AProgressDialog(this, message == null ? $$(R.string.general_data_loading) : message);
			dialog.show();
			return dialog;
		}
		catch (Exception e) {
			// If building or showing the dialog throws, the error is logged and null is returned.
			// progressDialog then stays null, so the next updateProgress tries to create a dialog
			// again.
			Log.w(TAG, e.getMessage(), e);
		}
		return null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if(isAutoLoad())
			this.startLoading();
	}
	/**
	 * 是否自动加载数据（由子类自己决定）. <br>
	 * 不需要自动加载就手动加载，通过【startLoading()】
	 */
	public boolean isAutoLoad() {
		return autoLoad;
	}

	/**
	 * 设置是否自动加载数据（默认是自动加载）。
	 *
	 * @param autoLoad true表示自动加载（本类中是指在Activity onCreate() 时自动加载），false表示由Activity子类手动调用加载方法
	 */
	public void setAutoLoad(boolean autoLoad) {
		this.autoLoad = autoLoad;
	}

	/**
	 * 子类手动加载数据（加载过程中是否自动显示进度条，由子类自己决定）
	 */
	public void startLoading(){
		startLoadingWith(true, null);
	}

	public void startLoadingWith( boolean stepStartProgressDialog, String message){
		showProgressIfNeeded(stepStartProgressDialog, message);
	}

	public void showProgressIfNeeded (boolean stepStartProgressDialog, String message) {
		if(stepStartProgressDialog)
			updateProgress(message);
	}

	public void updateProgress(String message){
		// The first call creates and shows the dialog; later calls only change its text.
		if(progressDialog == null) {
			progressDialog = createProgressDialog(message);
		}
		else {
			progressDialog.updateMessage(message == null ? $$(R.string.general_data_loading) : message);
		}
	}
}
