/*
 * Holds at most one MediaRecorder at a time, and isActive means the recorder is non-null. start
 * stops any earlier recording, wires the done and cancel buttons found in the activity, and
 * records to a new timestamped file kept in recordFile. finishAndUpload sends that file on a
 * background AsyncTask, first to file storage and then as a profile file record. Back on the main
 * thread it renames the file locally and reloads the activity.
 */
package unnamed;

import android.app.Activity;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.mivator.channel.app.R;
import com.mivator.channel.app.im.eva.widget.DataLoadableActivity;
import com.mivator.channel.app.im.eva.widget.WidgetUtils;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;

import java.io.File;

/**
 * 录音面板：start开始录一段语音（AMR，存入本地语音目录），setActive(false)停止录音；
 * “完成”停止录音并把这段语音上传为本人的个人语音（上传后关闭面板并刷新所在界面），
 * “取消”停止录音并回调onCancel。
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
        // Stopping first keeps only one recorder open, and the listeners are set again on every
        // start, replacing the earlier ones.
        setActive(false);
        View done = findView(R.id.main_more_profile_pvoice_recording_doneBtn);
        if (done != null) done.setOnClickListener(v -> finishAndUpload());
        View cancel = findView(R.id.main_more_profile_pvoice_recording_cancelBtn);
        if (cancel != null) cancel.setOnClickListener(v -> {
            setActive(false);
            onCancel();
        });
        try {
            // recordFile is assigned before prepare, so after a failed start it may name a file
            // that is empty or absent; finishAndUpload checks existence and length for this case.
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
            // After a failed start, isActive reports false.
            recorder = null;
        }
    }

    /** 停止录音，把录好的语音上传为本人的个人语音 */
    public void finishAndUpload() {
        setActive(false);
        final File file = recordFile;
        final RosterElementEntity me = ChatManager.getInstance().getCurrentUser();
        // A missing or empty file, or no current user, leads to the error toast and the cancel
        // callback instead of an upload.
        if (file == null || !file.exists() || file.length() == 0 || me == null) {
            WidgetUtils.showToast(activity, activity.getString(R.string.general_error), WidgetUtils.ToastType.WARN);
            onCancel();
            return;
        }
        // The uploaded name is the uid, an underscore, then the local name; for example, uid 42
        // and rec_1000.amr give 42_rec_1000.amr.
        final String fileName = me.getUser_uid() + "_" + file.getName();
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... v) {
                return ChatFileTransfer.upload(file, fileName)
                        && GiftHttpApi.addProfileFile(me.getUser_uid(), 1, fileName, file.length()).isSuccess();
            }

            @Override
            protected void onPostExecute(Boolean ok) {
                if (ok) {
                    // 本地留一份，播放时不必再下载
                    file.renameTo(new File(VoiceFileUtils.getVoiceDir(activity) + fileName));
                    onCancel();
                    // Only a DataLoadableActivity host is reloaded, so it can show the new voice.
                    if (activity instanceof DataLoadableActivity) ((DataLoadableActivity) activity).startLoad();
                } else {
                    WidgetUtils.showToast(activity, activity.getString(R.string.general_error), WidgetUtils.ToastType.WARN);
                }
            }
        }.execute();
    }

    /** false时停止正在进行的录音 */
    public void setActive(boolean active) {
        // Passing true does nothing, and false with no recorder is also a no-op.
        if (active || recorder == null) return;
        try {
            // stop throws when no valid audio was captured yet; the exception is only logged, and
            // release still frees the recorder.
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
