package unnamed;

import android.app.Activity;
import android.media.MediaRecorder;
import android.util.Log;
import android.view.View;

import java.io.File;

/**
 * 录音面板：start开始录一段语音（AMR，存入本地语音目录），setActive(false)停止录音；
 * 取消时回调onCancel。
 */
public abstract class RecordPanel {
    public static final String TAG = RecordPanel.class.getSimpleName();

    public final Activity activity;
    private MediaRecorder recorder;
    /** 最近一次录音的文件 */
    public File recordFile;

    public RecordPanel(Activity activity) {
        this.activity = activity;
    }

    /** 开始录音 */
    public void start() {
        setActive(false);
        try {
            recordFile = new File(VoiceFileUtils.getVoiceDir(activity), "rec_" + System.currentTimeMillis() + ".amr");
            MediaRecorder mr = new MediaRecorder();
            mr.setAudioSource(MediaRecorder.AudioSource.MIC);
            mr.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mr.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mr.setOutputFile(recordFile.getAbsolutePath());
            mr.prepare();
            mr.start();
            recorder = mr;
        } catch (Exception e) {
            Log.w(TAG, "无法开始录音", e);
            recorder = null;
        }
    }

    /** false时停止正在进行的录音 */
    public void setActive(boolean active) {
        if (active || recorder == null) return;
        try {
            recorder.stop();
        } catch (Exception e) {
            Log.w(TAG, e);
        }
        recorder.release();
        recorder = null;
    }

    public boolean isActive() {
        return recorder != null;
    }

    /** 用户取消录音 */
    public void onCancel() {
    }

    /** 在面板所在的窗口中找控件 */
    public View findView(int id) {
        return activity.findViewById(id);
    }
}
