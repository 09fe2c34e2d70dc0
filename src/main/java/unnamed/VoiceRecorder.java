package unnamed;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaRecorder;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.mivator.channel.app.R;

import java.io.File;
import java.util.Observer;

/**
 * 按住说话的录音弹窗：按下开始录音（平台MediaRecorder），松开结束并把录音文件交给observer，
 * 手指上滑后松开则取消。
 */
public class VoiceRecorder extends PopupWindow {
    private static final String TAG = VoiceRecorder.class.getSimpleName();

    private final Activity activity;
    private final Observer onRecorded;
    private MediaRecorder recorder;
    private File voiceFile;
    private Button holdButton;

    /**
     * @param outsideTouchable 点弹窗外是否关闭
     * @param onRecorded 录音完成时收到录音文件（File），可为null
     */
    public VoiceRecorder(boolean outsideTouchable, Activity activity, Observer onRecorded) {
        super(activity);
        this.activity = activity;
        this.onRecorded = onRecorded;
        setOutsideTouchable(outsideTouchable);
        setFocusable(outsideTouchable);
        setBackgroundDrawable(new ColorDrawable(0));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** 建立弹窗内容 */
    public void init() {
        View view = activity.getLayoutInflater().inflate(R.layout.chatting_list_view_voice_recording_popup, null);
        holdButton = new Button(activity);
        holdButton.setText("按住 说话");
        holdButton.setOnTouchListener(this::onHoldTouch);
        if (view instanceof LinearLayout) ((LinearLayout) view).addView(holdButton);
        setContentView(view);
    }

    /** 再次显示前复位 */
    public void refresh() {
        stop(false);
        if (holdButton != null) holdButton.setText("按住 说话");
    }

    /** 从权限设置页返回（请求码1003）后复位 */
    public void onResultReceived() {
        refresh();
    }

    /** 停止并释放录音器 */
    public void release() {
        stop(false);
        if (isShowing()) dismiss();
    }

    private boolean onHoldTouch(View v, MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                start();
                holdButton.setText("松开 结束");
                return true;
            case MotionEvent.ACTION_UP:
                // 上滑超过按钮高度即取消
                stop(e.getY() > -v.getHeight());
                holdButton.setText("按住 说话");
                return true;
            case MotionEvent.ACTION_CANCEL:
                stop(false);
                return true;
            default:
                return false;
        }
    }

    private void start() {
        stop(false);
        File dir = new File(activity.getCacheDir(), "voice");
        dir.mkdirs();
        voiceFile = new File(dir, "V_" + System.currentTimeMillis() + ".amr");
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(voiceFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception ex) {
            Log.w(TAG, "无法开始录音", ex);
            ToastHelper.showShort("无法录音，请检查录音权限");
            recorder = null;
        }
    }

    private void stop(boolean keep) {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (Exception ignored) {
                keep = false;
            }
            recorder.release();
            recorder = null;
        } else {
            keep = false;
        }
        File f = voiceFile;
        voiceFile = null;
        if (f == null) return;
        if (keep && onRecorded != null) {
            onRecorded.update(null, f);
        } else if (!keep) {
            f.delete();
        }
    }
}
