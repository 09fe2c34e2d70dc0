/*
 * Runs a camera preview on a SurfaceView and records one video with MediaRecorder into the
 * directory named by the launching intent. When the activity finishes, it hands back the file
 * path, duration and max-length flag. onCreate reads the directory and wires the views. The
 * surface callback opens the camera, and the record button toggles between startRecording and
 * finishRecording. The info listener ends recording at 60 seconds, and the error listener cancels
 * the recording and reopens the camera. The camera, mediaRecorder, recording, videoPath and
 * startTime fields are shared across these paths: the camera is unlocked before the recorder takes
 * it and is relocked and released only after the recorder stops.
 */
package com.mivator.channel.app.im.eva.shortvideo;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mivator.channel.app.R;
import com.mivator.channel.app.im.eva.widget.BaseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import lombok.SneakyThrows;
import unnamed.StatusBarHelper;
import unnamed.StringUtils2;
import unnamed.TempFileCleaner;

/**
 * desc   : 视频录制界面
 */
public class ShortVideoRecordActivity extends BaseActivity {
    /**
     * Used as the log tag by every Log call in this class.
     */
    public static final String TAG = ShortVideoRecordActivity.class.getSimpleName();
    /**
     * 视频录制存放目录
     */
    public String saveDir = null;
    public ImageView recordControl;
    public SurfaceView surfaceView;
    public Chronometer timer;
    public TextView maxTimeLabel;
    public ImageView recordAnim;
    public Button closeButton;
    /**
     * Obtained in initView; initCamera uses it for the camera preview and prepareMediaRecorder
     * uses its Surface as the recorder preview.
     */
    public SurfaceHolder surfaceHolder;

    /**
     * Null until surfaceCreated reaches initCamera, and set back to null by releaseCamera. If it
     * is null when recording starts, camera.unlock() throws and startMediaRecorder reports
     * failure.
     */
    public Camera camera;
    /**
     * 录制推进标志位
     */
    public boolean recording = false;
    /**
     * A new instance is built by prepareMediaRecorder for each recording; releaseMediaRecorder or
     * the catch in cancelRecording sets it back to null.
     */
    public MediaRecorder mediaRecorder;
    /**
     * Built by plain concatenation, so saveDir "/x/videos/" gives
     * "/x/videos/shortvideo_yyyyMMdd_HHmmss.mp4"; a saveDir without a trailing separator joins the
     * name onto the last folder name.
     */
    public String videoPath;
    /**
     * 录制开始时间
     */
    public long startTime = 0;

    //=======================================录制=====================================================
    //=======================================录制=====================================================
    /**
     * 录制器异常后的回调处理
     */
    public MediaRecorder.OnErrorListener errorListener = (mr, what, extra) -> {
        // This resets the recorder, cancels the recording, discarding the partial file, and opens the
        // camera again for the next recording.
        if (mr != null) {
            try {
                // reset is wrapped so that a throw here still lets the cancel and camera reopen
                // below run.
                mr.reset();
            } catch (Exception e) {
                Log.e(TAG, e.getMessage(), e);
            }
        }
        cancelRecording(true);
        // cancelRecording has released the camera, so it is opened again here to restore the
        // preview.
        initCamera();
    };
    /**
     * SurfaceView相关监听事件
     */
    public SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format,int width, int height) {
            // Nothing is restarted on a size change; the preview keeps the setup made in
            // surfaceCreated.
            if (surfaceHolder.getSurface() == null) {
                // preview surface does not exist
                return;
            }
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // The camera is opened only once the surface exists, because initCamera hands this
            // holder to setPreviewDisplay.
            initCamera();
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            if (recording) {
                // A recording cut off by the surface going away is kept and returned as a result,
                // not discarded.
                finishRecording(false, -1);
            }
            // After finishRecording the camera is already null, so this acts only when nothing was
            // recording.
            releaseCamera();
        }
    };
    /**
     * 录制过程中的回调处理
     */
    public MediaRecorder.OnInfoListener infoListener = (mr, what, extra) -> {
        onRecordInfo(mr, what, extra);
    };

    private void onRecordInfo(MediaRecorder mr, int what, int extra) {
        if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
            Log.v(TAG, "【视频录制】到达了最大录制时长（60000ms）");
            // 60000 matches setMaxDuration(60000), so the limit is passed as the duration and the
            // file metadata is not read.
            finishRecording(true, 60000L);
        }
    }

    //=======================================点击事件=====================================================
    //=======================================点击事件=====================================================
    @SensorsDataInstrumented
    private void onDirMissingConfirmed(DialogInterface dialog, int which) {
        // Uses super.finish so the overridden finish, which may show the recording prompt, is not
        // entered.
        super.finish();
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    @SensorsDataInstrumented
    private void onStartFailedConfirmed(DialogInterface dialog, int which) {
        // After a failed start nothing is recording, so the activity simply closes with the
        // default cancelled result.
        super.finish();
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    @SensorsDataInstrumented
    private void onCancelRecordingConfirmed(DialogInterface dialog, int which) {
        // The app calls super.finish() directly so the recording-in-progress prompt in finish()
        // cannot appear again.
        cancelRecording(true);
        super.finish();
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    @SensorsDataInstrumented
    private void onRecordControlClick(View v) {
        int vid = v.getId();
        if (vid == R.id.common_short_video_record_ac_record_control) {
            // The same button starts and stops; updateRecordingUi disables it for the first
            // second, so a quick double tap cannot stop a recording just begun.
            if (!recording) {
                startRecording();
            } else {
                finishRecording(false, -1);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onCloseClick(View v) {
        // Goes through the overridden finish, so an active recording triggers the confirmation
        // prompt.
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    //=======================================初始化=====================================================
    //=======================================初始化=====================================================
    /**
     * 初始化监听器
     */
    public final void initListeners() {
        // Each listener calls a private handler that does the work first and then reports the
        // click for tracking.
        recordControl.setOnClickListener(view -> onRecordControlClick(view));
        closeButton.setOnClickListener(view -> onCloseClick(view));
    }

    public final void initView() {
        surfaceView = findViewById(R.id.common_short_video_record_ac_record_surfaceView);
        recordControl = findViewById(R.id.common_short_video_record_ac_record_control);
        timer = findViewById(R.id.common_short_video_record_ac_record_time);
        maxTimeLabel = findViewById(R.id.common_short_video_record_ac_record_maxtime);
        recordAnim = findViewById(R.id.common_short_video_record_ac_record_anim);
        closeButton = findViewById(R.id.common_short_video_record_ac_record_closeBtn);

        // The label text matches the 60000 ms cap set in prepareMediaRecorder.
        maxTimeLabel.setText("(最长60秒)");

        surfaceHolder = surfaceView.getHolder();
        // deprecated setting
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceHolder.setFixedSize(320, 280);
        // Keeps the screen awake while the preview surface is showing, so a long recording is not
        // cut by screen timeout.
        surfaceHolder.setKeepScreenOn(true);
        // Install a SurfaceHolder.Callback so we get notified when the
        // underlying surface is created and destroyed.
        surfaceHolder.addCallback(surfaceCallback);
    }

    /**
     * 更新录制中各UI
     */
    public final void updateRecordingUi() {
        if (recording) {
            // The base is reset to now so the chronometer counts from zero for each recording.
            timer.setBase(SystemClock.elapsedRealtime());
            timer.start();
            recordControl.setImageResource(R.drawable.common_short_video_recordvideo_stop);
            recordControl.setEnabled(false);
            recordAnim.setImageResource(R.drawable.common_short_video_recording_animation);
            ((AnimationDrawable) recordAnim.getDrawable()).start();
            // Re-enables the button after 1000 ms; see the double-tap note in
            // onRecordControlClick.
            new Handler().postDelayed(() -> enableControlButton(), 1000L);
        } else {
            // The chronometer is stopped, not reset, so the last elapsed time stays visible.
            timer.stop();
            recordControl.setImageResource(R.drawable.common_short_video_recordvideo_start);
            recordAnim.setImageResource(R.drawable.common_short_video_recordvideo_start_amination_normal);
        }
    }

    private void enableControlButton() {
        recordControl.setEnabled(true);
    }

    public final void configureCameraParameters() {
        Camera.Parameters params = camera.getParameters();
        // Anything other than landscape, including an undefined orientation, is treated as
        // portrait and rotated 90 degrees; prepareMediaRecorder uses the same test for its
        // orientation hint.
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            params.set("orientation", "portrait");
            camera.setDisplayOrientation(90);
        } else {
            params.set("orientation", "landscape");
            camera.setDisplayOrientation(0);
        }

        //设置自动对焦
        List<String> focusModes = params.getSupportedFocusModes();
        // Continuous video focus is set only when the device lists it; otherwise the default focus
        // mode stays.
        if (focusModes.contains(android.hardware.Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            params.setFocusMode(android.hardware.Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        }
        if (Build.VERSION.SDK_INT >= 14) {
            // The recording hint tells the camera driver the preview is meant for video capture.
            params.setRecordingHint(true);
            enableVideoStabilization(params);
        }

        // Nothing changed on params takes effect until this call applies them to the camera.
        camera.setParameters(params);
    }

    @TargetApi(15)
    public final void enableVideoStabilization(Camera.Parameters params) {
        // Stabilization is turned on only when the parameters report support for it.
        if (params.isVideoStabilizationSupported()) {
            params.setVideoStabilization(true);
        }
    }


    //=======================================Android系统相关回调=====================================================
    //=======================================Android系统相关回调=====================================================
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The directory arrives as the "__saveDir__" string extra; when it is absent, the dialog
        // below offers only a way to close.
        saveDir = getIntent().getStringExtra("__saveDir__");
        setContentView(R.layout.common_short_video_record_activity);
        StatusBarHelper.setStatusBarAlpha(this, findViewById(R.id.toolbar), 0.0f);
        // The dialog does not stop onCreate, so views and the camera preview are still set up
        // behind it.
        if (saveDir == null) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle(getResources().getString(R.string.general_prompt));
            dialog.setMessage(getResources().getString(R.string.short_video_dir_not_prepared));
            dialog.setPositiveButton(getResources().getString(R.string.general_ok), (dialog1, which) -> onDirMissingConfirmed(dialog1, which));
            dialog.show();
        }
        initView();
        initListeners();
    }

    @Override
    public void finish() {
        // The back key's default handling and the close button both reach here, so an active
        // recording always asks before leaving.
        if (recording) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle(getResources().getString(R.string.general_prompt));
            dialog.setMessage("视频正在录制中，点击\"确认\"将取消本次录制并退出当前界面。");
            dialog.setPositiveButton(getResources().getString(R.string.general_ok), (dialog1, which) -> onCancelRecordingConfirmed(dialog1, which));
            // A null listener only dismisses the dialog and leaves the recording running.
            dialog.setNegativeButton(getResources().getString(R.string.general_cancel), null);
            dialog.show();
        } else {
            // Without a prior setResult call, the caller receives the default RESULT_CANCELED.
            super.finish();
        }
    }

    //=======================================核心功能=====================================================
    //=======================================核心功能=====================================================
    public final boolean startMediaRecorder() {
        boolean result;
        try {
            // The camera must be unlocked before prepareMediaRecorder hands it to setCamera, or
            // the recorder cannot use it.
            camera.unlock();
            prepareMediaRecorder();
            // prepare must succeed before start; any exception at any step, including a null
            // camera, turns into a false result.
            mediaRecorder.prepare();
            mediaRecorder.start();
            result = true;
        } catch (Exception e) {
            Log.w(TAG, e);
            result = false;
        }
        return result;
    }

    /**
     * 开始录制视频
     */
    public void startRecording() {
        videoPath = saveDir + generateFileName();
        File saveDirObj = new File(saveDir);
        // The directory is created when missing so the recorder's output file can be opened.
        if (!saveDirObj.exists()) {
            saveDirObj.mkdirs();
        }
        boolean result = startMediaRecorder();
        if (!result) {
            // This dialog's only button closes the activity.
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle(getResources().getString(R.string.general_prompt));
            dialog.setMessage("视频录制启动时出错了，请稍后再试！");
            dialog.setPositiveButton(getResources().getString(R.string.general_ok), (dialog1, which) -> onStartFailedConfirmed(dialog1, which));
            dialog.show();
        } else {
            // recording becomes true only after the recorder has started, so a failed start leaves
            // the toggle in its start state.
            recording = true;
            // This wall-clock start time is the fallback used by finishRecording when the file
            // metadata gives no duration.
            startTime = System.currentTimeMillis();
            updateRecordingUi();
        }
    }

    public final void releaseCamera() {
        if (camera != null) {
            // The preview callback is cleared and the preview stopped before release; nulling the
            // field lets later checks see that the camera is gone and prevents a second release.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public final void releaseMediaRecorder() {
        // The error listener is removed first so that errors raised while stopping do not re-enter
        // errorListener, which would cancel and reopen the camera.
        mediaRecorder.setOnErrorListener(null);
        mediaRecorder.setPreviewDisplay(null);
        // stop throws a RuntimeException when no valid data was recorded; callers reach it inside
        // cancelRecording's try.
        mediaRecorder.stop();
        mediaRecorder.reset();
        mediaRecorder.release();
        mediaRecorder = null;
    }

    public final void prepareMediaRecorder() {
        // MediaRecorder requires this order: camera and sources, then output format, then encoders
        // and their settings, then output file.
        mediaRecorder = new MediaRecorder();
        mediaRecorder.reset();
        mediaRecorder.setCamera(camera);
        mediaRecorder.setOnErrorListener(errorListener);
        mediaRecorder.setOnInfoListener(infoListener);
        // Reaching 60000 ms raises MEDIA_RECORDER_INFO_MAX_DURATION_REACHED, which onRecordInfo
        // turns into finishRecording.
        mediaRecorder.setMaxDuration(60000);
        mediaRecorder.setPreviewDisplay(surfaceHolder.getSurface());
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);

        CamcorderProfile mProfile;
        try {
            mProfile = CamcorderProfile.get(CamcorderProfile.QUALITY_480P);
        } catch (Exception e) {
            // 有的手机会找不到该级别
            Log.w(TAG, "【视频录制】此手机不支持QUALITY_480P录制，为保兼容性将使用最低质量进行录制。", e);
            // QUALITY_LOW is the fallback when the 480P profile lookup throws on this device.
            mProfile = CamcorderProfile.get(CamcorderProfile.QUALITY_LOW);
        }
        Log.i(TAG, "【视频录制】预定义录制参数中，mProfile.videoFrameWidth=" + mProfile.videoFrameWidth +
                ", mProfile.videoFrameHeight=" + mProfile.videoFrameHeight);
        // Audio is encoded at 44100 bits per second whatever the profile says.
        mediaRecorder.setAudioEncodingBitRate(44100);
        // Only the threshold comes from the profile: a profile rate of 3,000,000 is capped to
        // 2,097,152, while 500,000 or 2,000,000 both become 1,048,576.
        if (mProfile.videoBitRate > (2 * 1024 * 1024)) {
            mediaRecorder.setVideoEncodingBitRate(2 * 1024 * 1024);
        } else {
            mediaRecorder.setVideoEncodingBitRate(1024 * 1024);
        }
        mediaRecorder.setVideoFrameRate(mProfile.videoFrameRate);
        // Uses the same orientation test as configureCameraParameters so the saved file plays in
        // the orientation that was previewed.
        mediaRecorder.setOrientationHint(getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE ? 90 : 0);
        // The frame size comes from the chosen profile, not from the 320x280 surface buffer.
        mediaRecorder.setVideoSize(mProfile.videoFrameWidth, mProfile.videoFrameHeight);
        mediaRecorder.setOutputFile(videoPath);
    }

    @SneakyThrows
    public final long getRecordedDuration() {
        long duration = 0;

        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(videoPath);
            // The duration is a millisecond count given as a string; a missing or empty value, or
            // any exception, leaves 0, which finishRecording treats as unknown.
            String durStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (!StringUtils2.isEmpty(durStr)) {
                duration = Long.parseLong(durStr);
            }
        } catch (Exception e) {
        } finally {
            mmr.release();
        }
        return duration;
    }

    /**
     * 取消录制
     *
     * @param cleanVideoFile 清理文件
     */
    public void cancelRecording(boolean cleanVideoFile) {
        //当前正在录制中
        if (recording) {
            Log.d(TAG, "【视频录制】当前正在录制中，cancelRecording时需先停止录制相关逻辑。。。");
            try {
                // The recorder must be stopped before camera.lock() takes the camera back and
                // before releaseCamera frees it. If any step throws, the later steps are skipped;
                // the catch then frees the recorder and camera, clears recording and drops the file.
                releaseMediaRecorder();
                // startTime is cleared here, so finishRecording reads it before calling this
                // method.
                startTime = 0;
                camera.lock();
                releaseCamera();
                recording = false;
                updateRecordingUi();
                // Only a cancel deletes the file; finishRecording passes false so the finished
                // video survives.
                if (cleanVideoFile && videoPath != null) {
                    TempFileCleaner.delete(videoPath);
                }
            } catch (Exception e) {
                Log.w(TAG, "【视频录制】cancelRecording时发生异常，原因：" + e.getMessage(), e);
                if (mediaRecorder != null) {
                    mediaRecorder.release();
                    mediaRecorder = null;
                }
                releaseCamera();
                recording = false;
                updateRecordingUi();
                // On this failure path the file is dropped even when cleanVideoFile is false, and
                // videoPath is set to null, which finishRecording takes as a cancelled recording.
                if (videoPath != null) {
                    TempFileCleaner.delete(videoPath);
                    videoPath = null;
                }
            }
        } else {
            // When nothing is recording this method touches no state and leaves videoPath as it
            // is.
            Log.d(TAG, "【视频录制】当前未在录制中，cancelRecording时直接通出当前界面即可。");
        }
    }

    /**
     * 结束录制视频
     *
     * @param max      是否到达最大时长
     * @param duration 录制时长
     */
    public void finishRecording(boolean max, long duration) {
        // This stops the recorder, relocks and releases the camera and clears recording before the
        // duration is worked out, so the file at videoPath is complete when getRecordedDuration
        // reads it.
        //开始时间
        long curStart = this.startTime;
        // cancelRecording(false) stops everything but keeps the file.
        cancelRecording(false);
        // videoPath is null here, for example, when stopping failed and cancelRecording dropped
        // the file; the caller then gets RESULT_CANCELED.
        if (videoPath == null) {
            setResult(Activity.RESULT_CANCELED);
            super.finish();
            return;
        }
        long end = System.currentTimeMillis();
        // Wall-clock elapsed time: a start at 1000 and an end at 8500 give a cost of 7500 ms.
        long cost = end - curStart;
        // -1 means the caller does not know the length; the file's metadata is preferred, and cost
        // is used when the metadata yields 0.
        if (duration == -1) {
            long realDuration = getRecordedDuration();
            duration = realDuration != 0 ? realDuration : cost;
        }
        if (duration == -1) {
            duration = cost;
        }
        Log.i(TAG, "【视频录制】视频录制完成(时长:" + duration + "ms)，保存路径是：" + videoPath);
        Intent intent = new Intent();
        // The caller reads "path", "duration" (a long in milliseconds) and "reachedMaxRecordTime".
        intent.putExtra("path", videoPath);
        intent.putExtra("duration", duration);
        intent.putExtra("reachedMaxRecordTime", max);
        setResult(Activity.RESULT_OK, intent);
        // super.finish skips the prompt; recording is already false at this point.
        super.finish();
    }

    public final String generateFileName() {
        // Names have one-second resolution, so two recordings in the same second into the same
        // saveDir get the same name.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        return "shortvideo_" + timeStamp + ".mp4";
    }

    //打开相机
    public final void initCamera() {
        try {
            //首先检查特定状态
            if (this.camera != null) {
                // Any open camera is released first, because both surfaceCreated and errorListener
                // call this method.
                releaseCamera();
            }
            //默认打开后置
            this.camera = Camera.open();
            if (this.camera == null) {
                Toast.makeText(ShortVideoRecordActivity.this, "未能获取到相机！", Toast.LENGTH_SHORT).show();
                return;
            }
            // The preview display must be set before startPreview for frames to reach the
            // SurfaceView.
            this.camera.setPreviewDisplay(surfaceHolder);
            configureCameraParameters();
            this.camera.startPreview();
        } catch (Exception e) {
            // Failures here are only logged and no toast is shown; a later record attempt surfaces
            // the problem through startRecording's dialog.
            Log.w(TAG, "【视频录制】Error initCamera: " + e.getMessage(), e);
        }
    }
}
