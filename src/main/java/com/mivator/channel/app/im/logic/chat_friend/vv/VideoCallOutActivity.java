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

import java.text.MessageFormat;
import java.util.Observable;

import net.x52im.rainbowav.sdk.iface.IReceiveEventListener;

import unnamed.AsyncExecutor;
import unnamed.ActivityIntents;
import unnamed.ActivityNavigator;
import unnamed.ChattingObserver;
import unnamed.ClientHolder;
import unnamed.CountDownTimer2;

/**
 * 呼出界面（2人间的视频和语音聊天共用此界面）.
 *
 */
public class VideoCallOutActivity extends DataLoadableActivity {
    public final static String TAG = VideoCallOutActivity.class.getSimpleName();

    public TextView hintView = null;
    public LinearLayout cancelButton = null;
    public ImageView backButton = null;
    public TextView friendHeaderView = null;

    public MediaPlayer ringPlayer = null;

    public String friendAccount = null;

    public int chatType;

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
     * 结束界面前先做清理并发出取消呼叫命令.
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
        this.friendAccount = ActivityIntents.readFriendUid(getIntent());
        this.chatType = getIntent().getIntExtra("chatType", 1);
    }

    /**
     * 初始化步骤三：界面UI初始化前的准备和初始化.
     *
     * @param savedInstanceState
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.video_call_out);
        setTitle($$(R.string.video_call_out_inviting));

        TextView callJMUserNameView = (TextView) findViewById(R.id.video_call_out_friendName);
        hintView = (TextView) findViewById(R.id.video_call_out_hintView);
        friendHeaderView = (TextView) findViewById(R.id.video_call_out_friendName_header);

        cancelButton = (LinearLayout) findViewById(R.id.video_call_cancel);
        backButton = (ImageView) findViewById(R.id.video_call_back);

        // 设置对端用户昵称，名字的第一个字符作为头像文字
        this.imc().getCallManager().showFriendName(this.friendAccount, callJMUserNameView, friendHeaderView);


        // 播放呼叫提示音
        ringPlayer = MediaPlayer.create(VideoCallOutActivity.this, R.raw.chat_video_call);
        ringPlayer.setLooping(true);
        ringPlayer.start();
        // 向好友发出视频/语音呼叫，等待应答（超时见timeoutTimer）
        timeoutTimer.start();
        AsyncExecutor.execute(() -> imc().getCallManager().requestCall(friendAccount, chatType));
    }

    /**
     * 初始化步骤四：设置控件监听.
     */
    @Override
    public void initListeners() {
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




    public ChattingObserver inviteObserver = new ChattingObserver() {

        @Override
        public void update(Observable o, Object arg) {
            // arg是对方的应答结果：0为拒绝，1为同意
            int extra = (Integer) arg;
            if (extra == 0) {
                showHint($$(R.string.video_call_out_invite_refused), true);
                WidgetUtils.showToast(VideoCallOutActivity.this, $$(R.string.video_call_out_invite_refused), WidgetUtils.ToastType.INFO);
            } else if (extra == 1) {
                Log.d(TAG, "好友同意了你的视频请求！");
                int callType = chatType;
                long friendUid = Long.parseLong(friendAccount);
                imc().getCallManager().startCall(VideoCallOutActivity.this, friendUid, callType);
            } else {
                WidgetUtils.showMessage(self(), MessageFormat.format($$(R.string.video_call_out_respone_unkown), extra));
            }
            finishCall();
        }

    };

    public CountDownTimer2 timeoutTimer = new CountDownTimer2(30 * 1000) {
        @Override
        public void onTimeout() {
            WidgetUtils.showAlert(VideoCallOutActivity.this, $$(R.string.video_call_out_invite_time_out), WidgetUtils.ToastType.WARN);
            finish();
        }
    };

    public static class VideoCallOutReceiveListener implements IReceiveEventListener
    {
        @Override
        public void onReceiveEvent(int eventType, long fromUID, byte[] eventContentObject)
        {
            // 不处理任何事件
        }
    }

    public VideoCallOutReceiveListener receiveListener = null;

    public void cleanup(boolean finished)
    {
        ClientHolder.getInstance(this).getController().unRegistryRequestEventListener(receiveListener);

        //***************** 停掉超时计时器
        if (this.timeoutTimer != null) {
            this.timeoutTimer.cancel();
            this.timeoutTimer = null;
        }

        try {
            //***************** 关闭铃音
            if (ringPlayer != null)
                ringPlayer.stop();
        } catch (Exception e) {
            Log.w(TAG, e);
        }
        if (!finished)
            this.sendCancelInvite();
    }

    /**
     * 当本界面跳转或返回主Activity或关闭应用时触发.
     */
    @Override
    public void onPause() {
        // 【取消观察器注册】
        imc().getCallEventSource().setObserver(null);
        super.onPause();
    }

    /**
     * 当本界面从其它界面回来时触发.
     */
    @Override
    public void onResume() {
        imc().getCallEventSource().setObserver(inviteObserver);
        super.onResume();
    }

    public void finishCall() {
        cleanup(true);
        // 结束Activity从堆栈中删除
        super.finish();
    }


    /**
     * 发出取消呼叫命令.
     */
    public final void sendCancelInvite() {
        AsyncTask<Object, Integer, Integer> sendHangupAsync = new AsyncTask<Object, Integer, Integer>() {
            @Override
            protected Integer doInBackground(Object[] paramArrayOfObject) {
                int code = imc().getCallManager().cancelVideoCall();
                return code;
            }

            @Override
            protected void onPostExecute(Integer code) {
                super.onPostExecute(code.intValue());
                if (code == 0) {
                    showHint($$(R.string.video_call_out_cancle_invite), false);
                } else {
                    Log.w(VideoCallOutActivity.TAG, $$(R.string.video_call_out_send_cancle_failure));
                    WidgetUtils.showToast(VideoCallOutActivity.this, $$(R.string.video_call_out_send_cancle_failure), WidgetUtils.ToastType.WARN);
                }
            }
        };
        sendHangupAsync.execute();
    }

    public void showHint(String hintString, boolean finish) {
        if (finish)
            ActivityNavigator.navigateBack(VideoCallOutActivity.this);// 关闭
        else
            hintView.setText(hintString);
    }
}
