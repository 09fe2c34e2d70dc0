package com.mivator.channel.app.im.logic.chat_friend.vv;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivator.channel.app.R;
import com.mivator.channel.app.im.eva.widget.WidgetUtils;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;

import net.x52im.rainbowav.sdk.AccountManager;
import net.x52im.rainbowav.sdk.activity.VideoActivity;
import net.x52im.rainbowav.sdk.iface.IReceiveEventListener;

import unnamed.ActivityNavigator;
import unnamed.CallSoundPlayer;
import unnamed.ChatManager;
import unnamed.DeviceUtils;
import unnamed.EventRegistry;
import unnamed.WindowFlagHelper;

public class VideoActivityNew extends VideoActivity implements IReceiveEventListener {
    public final static String TAG = VideoActivityNew.class.getSimpleName();

    public int chatType = 0;

    /**
     * 当前通话对方好友信息
     *
     * @see {@link #initCallParams()}
     */
    public RosterElementEntity friend = null;


    /**
     * 本界面是否处于暂停状态（暂停时不再处理底层事件）
     */
    public boolean paused = false;
    public PowerManager powerManager = null;
    public PowerManager.WakeLock wakeLock = null;

    public LinearLayout controlLayout = null;

    public boolean orientationListening = false;

    public boolean receive;

    public long toAccount;

    public boolean connected = false;

    public TextView hintView = null;

    public static boolean isActive = false;

    public CallSoundPlayer callSound = null;

    /**
     * 退出确认对话框(当视、音频通话中时、用户点击返回手机图标时将弹出本提示框).
     */
    public void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.general_prompt));
        builder.setMessage(getResources().getString(R.string.video_call_exit_talking_confirm));
        builder.setPositiveButton(getResources().getString(R.string.general_ok), (dialog, which) -> {
            endCall();
        });
        builder.setNegativeButton(getResources().getString(R.string.general_cancel), null);
        builder.show();
    }

    /**
     * 主动挂断通话，用于用户点退出对话框按钮时
     **/
    public void endCall()
    {
        try
        {
            String friendUid = friend.getUser_uid();

            //****************** 本地挂断请求
            finish();

            //****************** 发出挂断请求
            ChatManager.getInstance().sendCancleVideoCall(Long.valueOf(friendUid));
        }
        catch(Exception e)
        {
            WidgetUtils.showToast(VideoActivityNew.this, e.getMessage(), WidgetUtils.ToastType.WARN);
            return;
        }
    }

    public final String getLocalizedString(int paramInt, Object... arrayOfObject) {
        return DeviceUtils.getFormattedString(this, paramInt, arrayOfObject);
    }


    /**
     * VV初始参数准备
     */
    public void initCallParams() {
        Intent localIntent = super.getIntent();
        this.receive = localIntent.getBooleanExtra("receive", true);
        this.toAccount = localIntent.getLongExtra("toAccount", 0L);
        this.chatType = localIntent.getIntExtra("type", 0);
        Log.d(TAG, "【VV】@@@ myAccount=" + AccountManager.myAccount + ",toAccount=" + this.toAccount + ",mReceive=" + this.receive + ",chatType=" + this.chatType);
        if (this.chatType != 2 && this.chatType != 1) {
            WidgetUtils.showAlert(VideoActivityNew.this, "无效的通话方式！", WidgetUtils.ToastType.ERROR);
            Log.e(TAG, "无效的通话方式，chatType=" + this.chatType);
            finish();
        }

        // 对方的通话事件（onDestroy中注销）
        this.p2pController.registryRequestEventListener(this);

        if (this.friend == null) {
            this.friend = new RosterElementEntity();
        }
        this.friend.setUser_uid(this.toAccount + "");
        this.friend.setNickname(this.toAccount + "");
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }


    public final Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message serverPushMsg) {
            Log.d(TAG, "handler.handleMessage|current thread=" + Thread.currentThread());
            Bundle bundle = serverPushMsg.getData();
            long fromAccount = bundle.getLong("fromAccount", 0L);
            switch (serverPushMsg.what) {
                case -2:
                    Log.d(TAG, "【VV】与对方连接建立失败，通话结束...");
                    break;
                case 7: // 开启音频，麦克风与扬声器默认关闭
                    if (myController == null) {
                        Log.e(TAG, "》myController为Null？？");
                    } else {
                        audioStart();
                        myController.mMicphone = false;
                        myController.mSound = false;
                    }
                    break;
                case 8: // 开启音频，麦克风与扬声器默认关闭
                    audioStart();
                    myController.mMicphone = false;
                    myController.mSound = false;
                    break;
                case 10:
                    Log.d(TAG, fromAccount + "拒绝了视频请求！");
                    finish();
                    break;
                case 11:
                    Log.d(TAG, fromAccount + "拒绝了语音请求！");
                    finish();
                    break;
                case 13:
                    Log.d(TAG, fromAccount + "暂停了视频！");
                    break;
                case 14:
                    Log.d(TAG, fromAccount + "已继续视频！");
                    break;
                case 15:
                    Log.d(TAG, fromAccount + "关闭了视频通话！");
                    break;
                case 18: // 对方退出通话
                    WidgetUtils.showToast(VideoActivityNew.this, getLocalizedString(R.string.video_call_send_exit_instruct, friend.getNickNameWithRemark()), WidgetUtils.ToastType.OK);
                    ActivityNavigator.navigateBack(VideoActivityNew.this);// 关闭
                    break;
                case 29:
                    Log.d(TAG, fromAccount + "已切换到语音通话！");
                    break;
                case 30:
                    Log.d(TAG, fromAccount + "已切换到视频通话！");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 重写onCreate
     *
     * @param paramBundle
     */
    @Override
    public void onCreate(Bundle paramBundle) {
        WindowFlagHelper.apply(this, true);
        super.onCreate(paramBundle);
        EventRegistry.getInstance().register(this); // 底层UDP事件监听
        isActive = true; // 标识当前activity的运行状态

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getWindow().setFlags(16777216, 16777216); // 开启窗口硬件加速
        }
        this.initCallParams();

        callSound = new CallSoundPlayer(this);
    }


    @Override
    public void onReceiveEvent(int commandType, long fromAccount, byte[] dataContent) {
        if (!paused) { // 仅当acitvity在前台时处理
            // 通过Handler转到UI线程处理
            Message msg = new Message();
            msg.what = commandType;
            Bundle bundle = new Bundle();
            bundle.putLong("fromAccount", fromAccount);
            bundle.putByteArray("detail", dataContent);
            msg.setData(bundle);
            messageHandler.sendMessage(msg);
        }
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "VideoChatActivity.onDestroy begin");

        if (this.p2pController != null) {
            this.p2pController.unRegistryRequestEventListener(this);

            // 退出时关闭与对方的通话
            if (this.chatType == 2) {
                this.p2pController.closeAction(AccountManager.myAccount, this.toAccount, 2);
            } else if (this.chatType == 1) {
                this.p2pController.closeAction(AccountManager.myAccount, this.toAccount, 1);
            }
        }
        this.release();
        isActive = false;// 标识当前activity的运行状态
        this.callSound.release();
        super.onDestroy();
        Log.d(TAG, "VideoChatActivity.onDestroy end");

        EventRegistry.getInstance().unregister(this); // 底层UDP事件监听

    }

    @Override
    public void onPause() {
        this.paused = true;
        super.onPause();
    }

    @Override
    public void onResume() {
        this.paused = false;
        this.startOrientationListener();
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
