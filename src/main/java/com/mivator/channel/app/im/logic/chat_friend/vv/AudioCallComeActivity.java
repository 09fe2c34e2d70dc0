/*
 * Shows an incoming voice call prompt for the friend whose uid comes in the launching intent, and
 * lets the user accept or reject it. initViews shows the friend's name and header through the call
 * manager and starts a timer built with 30000. When the timer runs out, the screen closes without
 * sending anything. A user reject, or a cancel from the caller, sends a refusal on a background
 * task and closes the screen. The caller's cancel is only observed while the screen is resumed.
 * Accepting opens AudioCallingActivity with the same uid, confirms the call off the UI thread and
 * closes this screen.
 */
package com.mivator.channel.app.im.logic.chat_friend.vv;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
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

import unnamed.AsyncExecutor;
import unnamed.AsyncTaskBase;
import unnamed.ActivityIntents;
import unnamed.ChatManager;
import unnamed.CountDownTimer2;
import unnamed.ToastHelper;

public class AudioCallComeActivity extends DataLoadableActivity
{
	public final static String TAG = AudioCallComeActivity.class.getSimpleName();

	public TextView friendNameView = null;
	public ConstraintLayout statusLayout = null;
	public LinearLayout confirmButton = null;
	public LinearLayout cancelButton = null;
	public TextView friendHeaderView = null;
	public MediaPlayer ringPlayer = null;
	public String friendUid = null;

	@Override
	public void initDataFromIntent() {
		// friendUid can be null when the intent lacks it; acceptCall then starts the calling
		// screen without the uid extra.
		friendUid = ActivityIntents.readFriendUidForInit(getIntent());
	}

	@Override
	public void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.audio_come);
		setTitle($$(R.string.video_call_come_asking));

		friendNameView = findViewById(R.id.video_call_out_friendName);
		statusLayout = findViewById(R.id.layout_status_calling);
		confirmButton = findViewById(R.id.video_call_confirm);
		cancelButton = findViewById(R.id.video_call_cancel);
		friendHeaderView=findViewById(R.id.video_call_out_friendName_header);

		imc().getFriendsProvider();
		imc().getCallManager().showFriendName(friendUid, friendNameView, friendHeaderView);
		// If no button press or remote cancel ends the screen first, onTimeout closes it.
		timeoutTimer.start();
	}

	@Override
	public void initListeners() {
		cancelButton.setOnClickListener((view) -> onCancelClicked(view));
		confirmButton.setOnClickListener((view) -> onConfirmClicked(view));
	}

	@SensorsDataInstrumented
	private void onCancelClicked(View view) {
		endCall(false);
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

	@SensorsDataInstrumented
	private void onConfirmClicked(View view) {
		acceptCall();
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

	/**
	 * calledByHimSelf true, which the timeout uses, skips the refusal; false, from a reject click
	 * or a remote cancel, sends it. The timer is cancelled first so its onTimeout cannot run
	 * endCall a second time.
	 */
	public void endCall(boolean calledByHimSelf)
	{
		// The field may already be null after an earlier endCall or onDestroy.
		if(this.timeoutTimer != null)
		{
			this.timeoutTimer.cancel();
			this.timeoutTimer = null;
		}

		if(!calledByHimSelf)
		{
			sendRejectRequest();
		}

		finish();
	}
	/**
	 * 发送拒绝请求.
	 */
	public final void sendRejectRequest()
	{
		// The refusal goes off the UI thread and its result is dropped, because onPostExecute is
		// empty and the screen is already finishing.
		new AsyncTaskBase<Object, Integer, Integer>()
		{
			@Override
			public Integer doInBackground(Object... paramVarArgs) {
				// 发送拒绝请求
				ChatManager.getInstance().getMessageSender();
				return imc().getCallManager().refuseVideoCall();
			}

			@Override
			public void onPostExecute(Integer returnValue) {

			}
		}.execute();
	}
	/**
	 * onTimeout shows a warning toast and ends with calledByHimSelf true, so no refusal is sent.
	 */
	public CountDownTimer2 timeoutTimer = new CountDownTimer2(30000)
	{
		@Override
		public void onTimeout() {
			WidgetUtils.showToast(self(), $$(R.string.video_call_come_ask_time_out), WidgetUtils.ToastType.WARN);
			endCall(true);
		}
	};

	/**
	 * Kept in a field so the same instance is registered in onResume and replaced with null in
	 * onPause.
	 */
	public Observer cancelObserver = (observable, arg) -> onRemoteCancel(observable, arg);
	@Override
	public void onResume() {
		super.onResume();
		imc().getVoiceCallObservers().setCancelObserver(cancelObserver);
	}

	@Override
	public void onPause() {
		super.onPause();
		imc().getVoiceCallObservers().setCancelObserver(null);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// A failing stop is only logged, so the timer below is still cancelled.
		try {
			if (ringPlayer!=null) {
				ringPlayer.stop();
			}
		} catch (Exception e) {
			Log.w(TAG, e);
		}
		if(this.timeoutTimer != null) {
			this.timeoutTimer.cancel();
			this.timeoutTimer = null;
		}
	}
	/**
	 * 发起语音请求被对方取消了.
	 */
	private void onRemoteCancel(Observable observable, Object arg) {
			ToastHelper.show($$(R.string.video_call_come_cancle_ask));
			// Passing false means the caller's cancel is also answered with a refusal.
			endCall(false);
	}
	public final void acceptCall()
	{
		Intent intent = new Intent(AudioCallComeActivity.this, AudioCallingActivity.class);
		if(friendUid != null) {
			// Uses the same "__friendUIDForInit__" key that AudioCallOutActivity uses when it
			// opens the calling screen.
			intent.putExtra("__friendUIDForInit__", friendUid);
		}

        // The calling screen starts before the confirmation is sent; confirmVideoCall runs on
        // AsyncExecutor, off the UI thread.
        startActivity(intent);
		// 告诉对方已接听
		AsyncExecutor.execute(() -> imc().getCallManager().confirmVideoCall());
		finish();
	}

	/**
	 * Returns null and onDataLoaded is empty, so this screen loads no server data.
	 */
	@Override
	public DataFromServer fetchData(String... params) {
		return null;
	}

	@Override
	public void onDataLoaded(Object returnValue) {

	}
}
