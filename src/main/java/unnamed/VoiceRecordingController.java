/*
 * Records a voice message while its host window shows, and decides on hide whether to send it. The
 * abstract host supplies the window. onShow adds the cancel and send bar once, into the window's
 * first LinearLayout. It then starts a fresh AMR_NB recording into a uniquely named file in the
 * cache's voice folder. Either button calls onHide and then dismissContainer. onHide stops the
 * recorder and deletes the file unless sending was asked for, a recording really started and it
 * lasted at least a second; otherwise it hands the file to a background upload followed by a
 * message carrying the file name.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.File;

import net.x52im.mobileimsdk.server.protocal.Protocal;

/**
 * 发送语音的录音控制：显示时开始录音（平台MediaRecorder，AMR），点“发送”时停止录音、
 * 上传语音文件并发出语音消息（类型2，内容为文件名），点“取消”或隐藏时丢弃录音。
 */
public abstract class VoiceRecordingController {
    private static final String TAG = VoiceRecordingController.class.getSimpleName();
    /** 短于1秒的录音不发送 */
    private static final long MIN_DURATION_MS = 1000;

    private final Activity activity;
    /** 接收者（好友uid、陌生人uid或群id） */
    private final String toId;
    /** 聊天类型（AppConstants.CHAT_TYPE_*） */
    private final String chatType;
    /**
     * Non-null only between a successful start in onShow and the next stopRecorder; onHide reads
     * it to learn whether anything was recorded.
     */
    private MediaRecorder recorder;
    /**
     * The file being recorded; onHide takes it and nulls the field, so one recording is sent or
     * deleted at most once.
     */
    private File voiceFile;
    /**
     * Set only once start succeeds, so a failed start leaves the previous value; onHide then
     * relies on recorder being null rather than on this value.
     */
    private long startedAt;
    private boolean buttonsAdded;

    public VoiceRecordingController(Activity activity, String toId, String chatType) {
        this.activity = activity;
        this.toId = toId;
        this.chatType = chatType;
    }

    /** 关闭承载录音界面的窗口 */
    public abstract void dismissContainer();

    /** 在承载窗口中找视图 */
    public abstract View findContainerView(int id);

    /** 窗口显示：开始录音 */
    public void onShow() {
        addButtons();
        // Releases a recorder left running by an earlier show before a new one replaces the field.
        stopRecorder();
        File dir = new File(activity.getCacheDir(), "voice");
        dir.mkdirs();
        // The fingerprint makes the name unique, and sendVoice uses the same name as the upload
        // name and as the message content.
        voiceFile = new File(dir, Protocal.genFingerPrint() + ".amr");
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(voiceFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            // The duration is measured from here, after start succeeded, not from when the window
            // showed.
            startedAt = SystemClock.elapsedRealtime();
        } catch (Exception e) {
            Log.w(TAG, "无法开始录音", e);
            ToastHelper.showShort("无法录音，请检查录音权限");
            // voiceFile stays set, so the following onHide finds recorder null and deletes the
            // file.
            stopRecorder();
        }
    }

    /**
     * 窗口隐藏：停止录音.
     *
     * @param send true时发送录音，否则丢弃
     */
    public void onHide(boolean send) {
        // Read before stopRecorder so the time spent stopping does not count; e.g. started at 5000
        // and hidden at 5800 gives 800, below MIN_DURATION_MS, so the file is deleted with a
        // notice.
        long duration = SystemClock.elapsedRealtime() - startedAt;
        boolean recorded = recorder != null;
        stopRecorder();
        File file = voiceFile;
        voiceFile = null;
        // A repeated call finds null here and does nothing, so the button's own onHide and a later
        // hide cannot both act on one file.
        if (file == null) return;
        if (!send || !recorded) {
            file.delete();
            return;
        }
        if (duration < MIN_DURATION_MS) {
            ToastHelper.showShort("说话时间太短");
            file.delete();
            return;
        }
        sendVoice(file);
    }

    private void sendVoice(File file) {
        final String fileName = file.getName();
        // Upload and send run off the UI thread; only the failure notice is posted back to it, and
        // a failed upload sends no message.
        AsyncExecutor.execute(() -> {
            if (!ChatFileTransfer.upload(file, fileName)) {
                activity.runOnUiThread(() -> ToastHelper.showShort("语音发送失败"));
                return;
            }
            boolean group = AppConstants.CHAT_TYPE_GROUP.equals(chatType);
            // Only group chats get the group flag; friend and stranger chats both send with false.
            ChatManager.getInstance().sendMessage(toId, group, 2, fileName, Protocal.genFingerPrint());
        });
    }

    private void stopRecorder() {
        if (recorder == null) return;
        try {
            // stop can throw when nothing valid was recorded; release and nulling still run, so
            // the recorder is never reused.
            recorder.stop();
        } catch (Exception ignored) {
        }
        recorder.release();
        recorder = null;
    }

    /** 录音界面下方的“取消”“发送”按钮 */
    private void addButtons() {
        if (buttonsAdded) return;
        View content = findContainerView(android.R.id.content);
        // Without a content view whose first child is a LinearLayout no bar is added and
        // buttonsAdded stays false, so the next show tries again.
        if (!(content instanceof ViewGroup) || ((ViewGroup) content).getChildCount() == 0
                || !(((ViewGroup) content).getChildAt(0) instanceof LinearLayout)) return;
        LinearLayout root = (LinearLayout) ((ViewGroup) content).getChildAt(0);
        LinearLayout bar = new LinearLayout(activity);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.CENTER);
        Button cancel = new Button(activity);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> {
            onHide(false);
            dismissContainer();
        });
        Button send = new Button(activity);
        send.setText("发送");
        send.setTextColor(Color.BLACK);
        send.setOnClickListener(v -> {
            onHide(true);
            dismissContainer();
        });
        bar.addView(cancel);
        bar.addView(send);
        root.addView(bar);
        buttonsAdded = true;
    }
}
