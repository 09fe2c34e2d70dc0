package com.mivator.channel.app.im.logic.chat_friend.vv;

import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivator.channel.app.R;
import com.mivator.channel.app.im.eva.widget.DataLoadableActivity;
import com.mivator.channel.app.im.eva.widget.WidgetUtils;
import com.eva.framework.dto.DataFromServer;

import java.util.Observable;
import java.util.Observer;

import unnamed.ActivityIntents;
import unnamed.CountDownTimer2;

public class VideoCallComeActivity extends DataLoadableActivity {
    public final static String TAG = VideoCallComeActivity.class.getSimpleName();

    public TextView friendNameView = null;
    public LinearLayout confirmButton = null;
    public LinearLayout cancelButton = null;
    public ImageView backButton = null;
    public TextView headerView = null;

    public int callType;
    public MediaPlayer ringPlayer = null;

    public String friendAccount = null;

    /**
     * 用户界面中的“确认”按钮被按下时对应的交互处理代码.
     *
     * @param view
     */
    private void onConfirmClick(View view) {
        AsyncTask<Object, Integer, Integer> sendConfirmAsync = new AsyncTask<Object, Integer, Integer>() {
            @Override
            protected Integer doInBackground(Object[] paramArrayOfObject) {
                int code = imc().getCallManager().confirmVideoCall();
                return code;
            }

            @Override
            protected void onPostExecute(Integer code) {
                super.onPostExecute(code.intValue());
                // 已告诉对方接听：打开通话界面
                if (code == 0) imc().getCallManager().answerCall(VideoCallComeActivity.this);

                finishCall();// 关闭
            }

            //【开始进异步之前执行的方法】
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                try {
                    //***************** 关闭铃音
                    if (ringPlayer != null)
                        ringPlayer.stop();
                } catch (Exception e) {
                    Log.w(TAG, e);
                }
            }
        };
        sendConfirmAsync.execute();
    }

    /**
     * 用户界面中的“取消”按钮被按下时对应的交互处理代码.
     *
     * @param view
     */
    private void onCancelClick(View view) {
        finish();// 关闭
    }

    private void onBackClick(View view) {
        finish();// 关闭
    }

    /**
     * 结束界面前先做清理并发出拒绝通知.
     */
    @Override
    public void finish() {
        cleanup(false);
        super.finish();
    }

    /**
     * 初始化步骤一：初始化本实例的数据.
     */
    @Override
    public void initDataFromIntent() {
        this.friendAccount = ActivityIntents.readFriendUidForInit(getIntent());
        this.callType = getIntent().getIntExtra("chatType", 1);
    }

    /**
     * 初始化步骤三：界面UI初始化前的准备和初始化.
     *
     * @param savedInstanceState
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.video_call_come);
        setTitle($$(R.string.video_call_come_asking));

        friendNameView = (TextView) findViewById(R.id.video_call_out_friendName);
        confirmButton = (LinearLayout) findViewById(R.id.video_call_confirm);
        cancelButton = (LinearLayout) findViewById(R.id.video_call_cancel);
        backButton = (ImageView) findViewById(R.id.video_call_back);
        headerView = (TextView) findViewById(R.id.video_call_out_friendName_header);

        // 设置用于显示对端用户名称的组件，名字的第一个字符作为头像文字
        this.imc().getCallManager().showFriendName(friendAccount, friendNameView, headerView);

        //------------------------------播放呼叫提示音
        ringPlayer = MediaPlayer.create(VideoCallComeActivity.this, R.raw.chat_video_call);
        ringPlayer.setLooping(true);
        ringPlayer.start();
    }

    /**
     * 初始化步骤四：设置控件监听.
     */
    @Override
    public void initListeners() {
        confirmButton.setOnClickListener((v) -> {
            onConfirmClick(v);
        });
        cancelButton.setOnClickListener((v) -> {
            onCancelClick(v);
        });
        backButton.setOnClickListener((v) -> {
            onBackClick(v);
        });
    }

    @Override
    public DataFromServer fetchData(String... keys) {
        return null;
    }

    @Override
    public void onDataLoaded(Object returnValue) {
    }


    private void onObservableUpdate(Observable o, Object arg) {
        finishCall();
    }

    public Observer observer = (observable, data) -> {
        onObservableUpdate(observable, data);
    };

    public CountDownTimer2 timeoutTimer = new CountDownTimer2(30 * 1000) {
        @Override
        public void onTimeout() {
            WidgetUtils.showAlert(self(), $$(R.string.video_call_come_ask_time_out), WidgetUtils.ToastType.WARN);
            finishCall();// 关闭
        }
    };

    public void cleanup(boolean isConfirmed)
    {
        //***************** 停掉超时计时器
        if(this.timeoutTimer != null)
        {
            this.timeoutTimer.cancel();
            this.timeoutTimer = null;
        }
        try
        {
            //***************** 关闭铃音
            if(ringPlayer != null)
                ringPlayer.stop();
        }
        catch (Exception e)
        {
            Log.w(TAG, e);
        }
        if(!isConfirmed)
            sendRefuse();
    }

    @Override
    public void onPause() {
        super.onPause();
        imc().getCallEventSource().setObserver(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        imc().getCallEventSource().setObserver(observer);
    }

    public void finishCall() {
        cleanup(true);
        super.finish();
    }

    public final void sendRefuse()
    {
        AsyncTask<Object, Integer, Integer> sendRefuseAsync = new AsyncTask<Object, Integer, Integer>()
        {
            @Override
            protected Integer doInBackground(Object[] paramArrayOfObject) {
                int code = imc().getCallManager().refuseVideoCall();
                return code;
            }

            @Override
            protected void onPostExecute(Integer code) {
                super.onPostExecute(code.intValue());
            }
        };
        sendRefuseAsync.execute();
    }
}
