/*
 * Shows an ongoing voice call with a friend. The screen has a call time text, a hang-up button and
 * a speaker toggle. The uid and the "receive" flag come from the intent. When the flag is set,
 * initViews starts a CallSoundPlayer and passes it, with the time text, to a new CallSession. A
 * response observer, set only while resumed, starts the session once on code 1 and stops that
 * player; any other code closes the screen. Hang-up and onDestroy both go to the session, with
 * true and false.
 */
package com.mivator.channel.app.im.logic.chat_friend.vv;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivator.channel.app.R;
import com.mivator.channel.app.im.eva.widget.DataLoadableActivity;
import com.mivator.channel.app.im.eva.widget.WidgetUtils;
import com.eva.framework.dto.DataFromServer;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.MessageFormat;
import java.util.Observable;
import java.util.Observer;

import unnamed.ActivityIntents;
import unnamed.CallSession;
import unnamed.CallSoundPlayer;
import unnamed.ToastHelper;

/**
 * 语音通话进行中界面.
 */
public class AudioCallingActivity extends DataLoadableActivity {

    /**
     * Read from the "receive" extra, defaulting to false; AudioCallOutActivity sets it to true
     * when the callee answers.
     */
    public boolean isIncoming;
    public TextView friendNameView = null;
    public LinearLayout hangUpButton = null;
    public TextView speakerText = null;
    public TextView friendHeaderView = null;
    public TextView timeText;
    public String friendUid = null;
    public CallSession callSession = null;
    public CallSoundPlayer ringer = null;


    @Override
    public void initDataFromIntent() {
        friendUid = ActivityIntents.readFriendUidForInit(getIntent());
        isIncoming = getIntent().getBooleanExtra("receive",false);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.audio_taking);
        setTitle($$(R.string.video_call_come_asking));


        friendNameView = findViewById(R.id.video_call_out_friendName);
        hangUpButton = findViewById(R.id.video_call_hangUp);
        friendHeaderView = findViewById(R.id.video_call_out_friendName_header);
        speakerText = findViewById(R.id.video_call_out_speaker);

        timeText = findViewById(R.id.video_call_out_time);
        // Shown from the start; onResponse sets it visible again when the session starts.
        timeText.setVisibility(View.VISIBLE);
        imc().getFriendsProvider();
        imc().getCallManager().showFriendName(friendUid, friendNameView, friendHeaderView);
        // The player is created only for isIncoming; otherwise ringer stays null and the session
        // gets null.
        if (isIncoming) {
            ringer = new CallSoundPlayer(AudioCallingActivity.this);
            ringer.play();
        }
        // Must be built here because onHangUpClicked, onResponse and onDestroy use callSession
        // without a null check.
        callSession = new CallSession(AudioCallingActivity.this, ringer, timeText, isIncoming, friendUid);

    }

    @Override
    public void initListeners() {
        hangUpButton.setOnClickListener((view) -> onHangUpClicked(view));
        speakerText.setOnClickListener((view) -> onSpeakerClicked(view));
    }

    @SensorsDataInstrumented
    private void onHangUpClicked(View view) {
        // Hang-up is handed to the session with true; what follows is the session's own logic.
        callSession.hangUp(true);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onSpeakerClicked(View view) {
        // The toggle reads the current state from AudioManager instead of a stored flag. The label
        // then shows the route after the switch: "听筒" for the earpiece, "外放" for the speaker.
        AudioManager audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
        //模式切换 外放--耳机之间切换
        if (audioManager.isSpeakerphoneOn()) {
            speakerText.setText("当前是听筒");
            audioManager.setSpeakerphoneOn(false);
        } else {
            speakerText.setText("当前是外放");
            audioManager.setSpeakerphoneOn(true);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public Observer responseObserver = (observable, arg) -> onResponse(observable, arg);

    /**
     * 被请求方是否接受请求的回调事件.
     * <p>
     * 1表示接受网络对讲的对讲请求，否则表示拒绝
     */
    private void onResponse(Observable observable, Object arg) {
        // arg must be a non-null Integer or unboxing throws.
        int responseCode = (Integer) arg;
        if(responseCode == 1)
        {
            // The guard makes repeated code 1 responses start the session only once.
            if(callSession.isStarted())
                return;
            ToastHelper.show(getString(R.string.real_time_chat_request_be_agree));
            // The session starts with true, the friend uid and -1 as given; the ringer is stopped
            // only after that.
            callSession.start(true, friendUid, -1);
            // ringer exists only for an incoming call.
            if (ringer != null)
                ringer.stop();

            timeText.setVisibility(View.VISIBLE);
        }
        else
        {
            // Any code other than 1 shows a message with the code and then closes the screen.
            WidgetUtils.showMessage(
                    this
                    , MessageFormat.format("Obtained the feedback,but responseCode={0},unkown parameter!"
                            , responseCode));
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set here and cleared in onPause, so responses are handled only while this screen is in
        // the foreground.
        imc().getVoiceCallObservers().setResponseObserver(responseObserver);
    }

    @Override
    public void onPause() {
        super.onPause();
        imc().getVoiceCallObservers().setResponseObserver(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the session with false when the screen is destroyed, whether the call ended by
        // hang-up or not.
        callSession.release(false);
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
