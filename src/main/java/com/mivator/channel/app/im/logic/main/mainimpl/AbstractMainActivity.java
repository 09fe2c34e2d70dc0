/*
 * A base activity that checks a shared health flag on creation. When the flag marks an invalid
 * state, it relaunches the app's launcher entry and finishes itself. Otherwise it registers with
 * the default EventBus and binds to GeniusService, keeping the bound instance in geniusService.
 * onDestroy undoes both steps. onActivityResult sends QR scan results under request code 1016 to
 * QRCodeScanActivity.
 */
package com.mivator.channel.app.im.logic.main.mainimpl;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.mivator.channel.app.im.eva.widget.ActivityRoot;
import com.mivator.channel.app.im.logic.main.LoginActivity;
import com.mivator.channel.app.im.logic.qrcode.QRCodeScanActivity;
import com.mivator.channel.app.im.service.GeniusService;

import unnamed.ChatManager;
import unnamed.EventBus;
import unnamed.InitObserver;
import unnamed.ScanResultKeys;
import unnamed.StatusObserver;

public class AbstractMainActivity extends ActivityRoot
{
	public static final String logTag = AbstractMainActivity.class.getSimpleName();

	// 创建IM相关的观察者对象
	{
		// Runs for every instance during construction, so both observers get this activity before
		// onCreate is called.
		new InitObserver(this);
		new StatusObserver(this);
	}

	/** 与本地服务连接（IM框架相关信息） */
	public GeniusService geniusService;
	/**
	 * Sets geniusService once the bind started in doBindService connects, and clears it on
	 * disconnect; until then the field is null, so callers must check it.
	 */
	public ServiceConnection serviceConnection = new ServiceConnection()
	{
		@Override
		public void onServiceConnected(ComponentName name, IBinder service)
		{
			// The cast expects GeniusService's LocalBinder, which is what a bind to that explicit
			// class returns.
			GeniusService.LocalBinder binder = (GeniusService.LocalBinder) service;
			geniusService = binder.getService();
		}

		@Override
		public void onServiceDisconnected(ComponentName name)
		{
			geniusService = null;
		}
	};

	/**
	 * Binds through the application context, not the activity, so unbinding must use the same
	 * context; BIND_AUTO_CREATE creates the service if it is not running, and the binder arrives
	 * later on serviceConnection.
	 */
	public void doBindService()
	{
		// Establish a connection with the service. We use an explicit
		// class name because we want a specific service implementation that
		// we know will be running in our own process (and thus won't be
		// supporting component replacement by other applications).
		getApplicationContext().bindService(new Intent(getApplicationContext(), GeniusService.class), serviceConnection,
				Context.BIND_AUTO_CREATE);
	}

	/**
	 * Any exception from unbinding, such as when no bind is active, is logged instead of thrown,
	 * so onDestroy can call this unconditionally.
	 */
	public void doUnbindService()
	{
		try
		{
			// Detach our existing connection.
			getApplicationContext().unbindService(serviceConnection);
		}
		catch (Exception e)
		{
			Log.w(logTag, e);
		}
	}

	/**
	 * 进行APP异常现场检测并在发现异常后执行后续异常重启。
	 * 
	 * @return true表示非法APP现场已被处理，否则是正常现场
	 */
	public final boolean appHearthCheckInvalid()
	{
		try
		{
			String lowerName = this.getClass().getSimpleName();
			// Only -1 takes the restart path; any other value is logged and the method returns
			// false.
			if (ChatManager.appHearthCheckFlag == -1)
			{
				Log.w(logTag, "【APP异常现场检查-主】已在" + lowerName + "中检测到APP异常现场，马上进入异常重启逻辑（即接力跳转到闪屏入口界面【第2/2步】）。。。");
				Context c = ChatManager.getAppContext();

				Intent launchIntent = c.getPackageManager().getLaunchIntentForPackage(c.getPackageName());
				// NEW_TASK is required because the launch goes through the application context
				// rather than an activity; CLEAR_TOP clears activities above an existing launcher
				// instance.
				launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				c.startActivity(launchIntent);


				// The session is updated with false before this activity finishes.
				LoginActivity.updateSession(c, false);
				finish();

				return true;
			}
			else
			{
				Log.d(logTag, "【APP异常现场检查-主】在" + lowerName
						+ "中未检测到APP异常现场，什么也不需要做！（MyApplication.appHearthCheckFlag=" + ChatManager.appHearthCheckFlag + "）");
			}
		}
		catch (Exception e)
		{
			// A failure anywhere in the check is only logged, and the method falls through to
			// false, so onCreate carries on normally.
			Log.w(logTag, e);
		}
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// APP异常现场处理
		if (appHearthCheckInvalid())
		{
			return;
		}

		// 此处来登记EventBus事件
		EventBus.getDefault().register(this);

		// 绑定GeniusService服务
		doBindService();
	}

	@Override
	public void onDestroy()
	{
		Log.i(logTag, "onDestroy？");

		// Unbinds and unregisters even when onCreate returned early after a failed health check.
		doUnbindService();
		// 此处来取消登记EventBus事件
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results and results without an intent are ignored.
		if ((resultCode == Activity.RESULT_OK) && (data != null))
		{
			switch (requestCode)
			{
				// 二维码扫描的请求码
				case 1016:
					String qrResult = ScanResultKeys.getScanResult(data);
					Log.v(logTag, "2维码扫码结果：" + qrResult);
					QRCodeScanActivity.handleScanResult(this, qrResult);
					break;
			}
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}
}
