/*
 * Places an outgoing voice call to the friend named in the intent and waits for an answer.
 * initViews shows the friend, starts a timer built with 30000 and asks the call manager, off the
 * UI thread, to request a call with 1 as the second argument. Answers arrive two ways. A response
 * observer, set only while resumed, closes the screen on state 0. An SDK receive listener forwards
 * events to a Handler, and event 8 opens AudioCallingActivity. The cancel click and the timeout
 * both go through endCall, which cancels the timer, closes the SDK action with the friend and
 * then, unless told otherwise, sends a cancel request whose outcome is toasted.
 */
package com.mivator.channel.app.im.logic.chat_friend.vv;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.mivator.channel.app.R;
import com.mivator.channel.app.im.eva.widget.DataLoadableActivity;
import com.mivator.channel.app.im.eva.widget.WidgetUtils;
import com.eva.framework.dto.DataFromServer;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Observable;
import java.util.Observer;

import net.x52im.rainbowav.sdk.AccountManager;
import net.x52im.rainbowav.sdk.iface.IReceiveEventListener;

import unnamed.AsyncExecutor;
import unnamed.AsyncTaskBase;
import unnamed.ActivityIntents;
import unnamed.ChatManager;
import unnamed.ClientHolder;
import unnamed.ActivityNavigator;
import unnamed.CountDownTimer2;
import unnamed.ToastHelper;

/**
 * 初次尝试发起语音聊天界面.
 *
 */
public class AudioCallOutActivity extends DataLoadableActivity
{
	public final static String TAG = AudioCallOutActivity.class.getSimpleName();

	public TextView friendNameView = null;
	public LinearLayout cancelButton = null;
	public TextView friendHeaderView = null;
	public MediaPlayer ringPlayer = null;
	public String friendUid = null;

	@Override
	public void initDataFromIntent() {
		super.initDataFromIntent();
		friendUid = ActivityIntents.readFriendUidForInit(getIntent());
	}

	@Override
	public void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.audio_call_out);

		friendNameView = findViewById(R.id.video_call_out_friendName);
		ConstraintLayout statusLayout = findViewById(R.id.layout_status_calling);
		cancelButton = findViewById(R.id.video_call_cancel);
		friendHeaderView=findViewById(R.id.video_call_out_friendName_header);

		imc().getFriendsProvider();
		imc().getCallManager().showFriendName(friendUid, friendNameView, friendHeaderView);
		// 向好友发出语音呼叫，等待应答（超时见timeoutTimer）
		timeoutTimer.start();
		// The timer is started first, so the timeout also covers a request that never gets
		// answered.
		AsyncExecutor.execute(() -> imc().getCallManager().requestCall(friendUid, 1));
	}

	@Override
	public void initListeners() {
		cancelButton.setOnClickListener((view) -> onCancelClicked(view));
	}

	@Override
	public void onResume() {
		super.onResume();

		imc().getVoiceCallObservers().setResponseObserver(stateObserver);
		// The SDK listener is registered on each resume but only cleared in onDestroy, so SDK
		// events still reach this screen while it is paused; the response observer is removed in
		// onPause.
		ClientHolder.getInstance(this).getController()
				.registryRequestEventListener(receiveListener);
	}

	@Override
	public void onPause() {
		super.onPause();
		imc().getVoiceCallObservers().setResponseObserver(null);
 	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
 	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if(this.timeoutTimer != null) {
			this.timeoutTimer.cancel();
			this.timeoutTimer = null;
		}

		try {
			if (ringPlayer!=null) {
				ringPlayer.stop();
			}
		} catch (Exception e) {
			Log.w(TAG, e);
		}

		// Registering null detaches the listener, so the SDK stops posting to a destroyed screen.
		ClientHolder.getInstance(AudioCallOutActivity.this).getController()
			.registryRequestEventListener(null);
	}

	/**
	 * 取消实时聊天的确认回调.
	 */
	public Observer stateObserver = (observable, arg) -> onStateChanged(observable, arg);
	private void onStateChanged(Observable observable, Object arg) {
		// arg must be a non-null Integer; unboxing a null throws NullPointerException, and any
		// state other than 0 is ignored.
		int state = (Integer) arg;
		if (state == 0) {
			ToastHelper.show($$(R.string.video_call_come_cancle_ask));
			// true skips the cancel request because the other side ended the call; finish is
			// needed because endCall never closes the screen.
			endCall(true);
			finish();
		}
	}

	public void endCall(boolean calledByHimSelf)
	{
		// 取消呼叫
		if(this.timeoutTimer != null) {
			this.timeoutTimer.cancel();
			this.timeoutTimer = null;
		}
		
		// A null or non-numeric friendUid throws NumberFormatException here, before the SDK action
		// is closed or the cancel request is sent.
		long friend = Long.parseLong(friendUid);
		// Closes the SDK action between the own account and the friend, passing 1 as the third
		// argument, before any cancel message is sent.
		ClientHolder.getInstance(this).getController().closeAction(
				AccountManager.myAccount, friend
				, 1);


		// calledByHimSelf true skips the cancel request and its success toast.
		// endCall does not finish the screen itself, so callers that need it closed call finish.
		if(!calledByHimSelf)
			sendCancelRequest();
	}

	/**
	 * 发送取消实时聊天请求消息.
	 */
	public final void sendCancelRequest()
	{
		// Sent off the UI thread; onPostExecute reports the outcome back on the UI thread.
		new AsyncTaskBase<Object, Integer, Integer>()
		{

			@Override
			public Integer doInBackground(Object... paramVarArgs) {
				ChatManager.getInstance().getMessageSender();
				return imc().getCallManager().cancelVideoCall();
			}
	
			@Override
			public void onPostExecute(Integer returnValue) {
				// 0 means the cancel was sent: showCancelMessage toasts it and calls finish. Any
				// other value only shows a long warning toast. A null result would throw on
				// unboxing.
				if(returnValue == 0)
				{
					showCancelMessage(getString(R.string.real_time_chat_request_canceled));
				}
				else
				{
					Log.w(VideoCallOutActivity.class.getSimpleName(), "Canceled request is failed to send.");
					Activity activity = AudioCallOutActivity.this;
					WidgetUtils.showToastLong(activity, activity.getString(R.string.real_time_chat_request_canceled_request_send_faild), WidgetUtils.ToastType.WARN);
				}
			}
		}.execute();
	}

	/**
	 * 提示用户已取消通话.
	 *
	 * @param showMessage
	 */
	public void showCancelMessage(String showMessage)
	{
		// 给自己播放一条取消完成提示
		ActivityNavigator.with(this).showShortToast(showMessage);

		// 结束本界面
		finish();
	}



	@SensorsDataInstrumented
	private void onCancelClicked(View view) {
		// The cancel request is still in flight when finish runs below, so a successful result
		// calls finish again on a screen that is already finishing.
		endCall(false);
		
		// 终结本界面
		finish();
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

	/**
	 * 实时聊天请求处理超时定时器.
	 */
	public CountDownTimer2 timeoutTimer = new CountDownTimer2(30000){
		@Override
		public void onTimeout() {
			// A toast is shown, the cancel request is sent and the screen is closed after the
			// timeout.
			Activity self = AudioCallOutActivity.this;

			// Example: with no answer before the timer ends, the user sees this warning,
			// endCall(false) sends the cancel and finish closes the screen.
			WidgetUtils.showToast(
				self
				, self.getString(R.string.real_time_chat_request_timeout)
				, WidgetUtils.ToastType.WARN);

			// 此时应该递交取消消息
			endCall(false);
			finish();
		}
	};

	/**
	 * Set by the first event 8. After that, receiveListener drops every event, so this path starts
	 * AudioCallingActivity at most once.
	 */
	public boolean answered = false;

	/**
	 * 本handler用于接收中端发送过来的"消息处理"线程消息.
	 */
	public Handler eventHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			
			Log.d(AudioCallOutActivity.TAG, "handler.handleMessage|current thread="
					+Thread.currentThread());
			
			// fromAccount falls back to 0 when missing; the "detail" bytes placed by
			// receiveListener are not read here.
			Bundle data = msg.getData();
			long fromAccount = data.getLong("fromAccount", 0L);

			// Only 8 changes the screen; 20 and -2 are only logged, and other codes do nothing.
			switch(msg.what) {

				// P2P连接成功
				case 20:
					Log.d(TAG, "Promt: P2P is ok, enjoy it.");
					break;
				// 对方接受了请求
				case 8:
					Log.d(TAG, "DEBUG："+fromAccount+"接受了请求，语音通话中...");
					// The uid and "receive" true are added only when friendUid is non-null.
					// AudioCallingActivity reads "receive" into isIncoming, which controls whether
					// it plays its ringer.
					Intent intent = new Intent(AudioCallOutActivity.this, AudioCallingActivity.class);
					if (friendUid != null) {
						intent.putExtra("__friendUIDForInit__", friendUid);
						intent.putExtra("receive", true);
                    }

					startActivity(intent);
					finish();
					break;

				// P2P连接失败
				case -2:
					Log.d(TAG, "DEBUG: 与对方p2p连接失败!");
					break;
			}
		}
	};

	/**
	 * Events are copied into a Message and posted to eventHandler, so starting the activity and
	 * finishing happen on the handler's thread rather than on the caller's thread.
	 */
	public IReceiveEventListener receiveListener = new IReceiveEventListener() {
		
		@Override
		public void onReceiveEvent(int what, long fromId, byte[] data) {
			
			if (answered) {
				return;
			}
			
			// 对方接受了请求
			if (8 == what) {
				answered = true;
			}
			
			Message m = new Message();
			m.what = what;
			Bundle b = new Bundle();
			b.putLong("fromAccount", fromId);
	
			b.putByteArray("detail", data);
			
			m.setData(b);
			eventHandler.sendMessage(m);
		}
	};

	/**
	 * No server data is loaded; fetchData returns null and onDataLoaded is empty.
	 */
	@Override
	public DataFromServer fetchData(String... params) {
		return null;
	}

	@Override
	public void onDataLoaded(Object returnValue) {

	}	
}
