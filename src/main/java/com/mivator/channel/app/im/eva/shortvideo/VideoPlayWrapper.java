/*
 * Drives a short-video player screen: it binds a MediaPlayer to views looked up from the given
 * Activity (a SurfaceView, a progress bar, two time labels and a replay icon) and plays a local
 * file. play() resets the player, loads the file asynchronously and, once prepared, starts
 * playback, sizes the bar to the duration and starts a Handler loop that refreshes the position
 * every 500 ms. The playStatus field is the shared state: a click plays from NONE, pauses from
 * PLAYING and resumes from PAUSED, while updateCover() shows the icon in every state except
 * PLAYING. Completion, player errors and invalid durations all end in onPlaybackEnded(), and
 * destroying the surface releases the player.
 */
package com.mivator.channel.app.im.eva.shortvideo;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mivator.channel.app.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;

import unnamed.DeviceUtils;

public class VideoPlayWrapper {

    // 日志TAG
    private static final String TAG = "VideoPlayWrapper";
    /**
     * Source of every view lookup in initViews(), so the Activity must already have its content
     * layout set when the constructor runs.
     */
    private  Activity activity = null;

    private MediaPlayer mediaPlayer;

    private SurfaceView surfaceView;

    /**
     * Remembered by play() so that a later click or resume() can replay the same file; it stays
     * null until play() is first called, and a click in NONE state then only logs.
     */
    private String videoFilePath = null;

    /**
     * Created with the no-argument constructor, so it posts to the Looper of the thread that built
     * this wrapper.
     */
    private Handler handler = null;

    /**
     * A single shared instance, which lets removeCallbacks() in stopProgressUpdates() cancel
     * whatever is pending.
     */
    private Runnable progressRunnable = null;
    private boolean progressScheduled = false;

    private ProgressBar progressView;
    private TextView currentPlayTimeView;
    private TextView durationView;
    private ImageView continuePlayImageView;

    public enum PlayStatus {
        NONE, PLAYING, PAUSED
    }
    // 当前播放状态
    private PlayStatus playStatus = PlayStatus.NONE;

    /**
     * initViews() must run before initListeners(), because the listeners are attached to views
     * that initViews() assigns.
     */
    public VideoPlayWrapper(Activity activity) {
        this.activity = activity;

        // 初始化
        initViews();

        initListeners();
    }

    private Runnable getProgressTask() {
        return new Runnable() {
            @Override
            public void run() {
                updateProgress();
            }
        };
    }

    /**
     * Fits the video inside the current SurfaceView bounds while keeping its aspect ratio, by
     * dividing both sides by the larger of the two scale ratios.
     */
    private MediaPlayer.OnVideoSizeChangedListener getOnVideoSizeChangedListener() {
        return new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {

                try {
                    // 当前视频原始的宽高
                    int videoWidth = mediaPlayer.getVideoWidth();
                    int videoHeight = mediaPlayer.getVideoHeight();

                    // 当前surfaceView实际显示的宽高
                    int surfaceWidth = surfaceView.getWidth();
                    int surfaceHeight = surfaceView.getHeight();

                    // 计算视频的自适应宽高：竖屏和横屏下的缩放倍数相同（surfaceView的宽高已是当前方向的）
                    float max = Math.max((float) videoWidth / (float) surfaceWidth, (float) videoHeight / (float) surfaceHeight);

                    // 视频宽高分别/最大倍数值 计算出缩放后的视频尺寸
                    videoWidth = (int) Math.ceil((float) videoWidth / max);
                    // Continuing the example, the width becomes 1080 and the height ceil(607.5) =
                    // 608, so the video fills the surface width and is letterboxed vertically.
                    videoHeight = (int) Math.ceil((float) videoHeight / max);

                    Log.d(TAG, "【播放短视频时自动计算视频显示大小】 [videoWidth=" + videoWidth + ", videoHeight=" + videoHeight + "], [surfaceWidth=" + surfaceWidth + ", surfaceHeight=" + surfaceHeight + "], max=" + max + ", 计算结果=> [videoWidth=" + videoWidth + ", videoHeight=" + videoHeight + "]");

                    // 设置自适应视频宽高
                    ViewGroup.LayoutParams params = surfaceView.getLayoutParams();
                    params.width = videoWidth;
                    params.height = videoHeight;
                    // Any failure here is only logged, leaving the SurfaceView at its previous
                    // size.
                    surfaceView.setLayoutParams(params);
                } catch (Exception e) {
                    Log.w(TAG, "【播放短视频时自动计算视频显示大小】发生了异常：" + e.getMessage(), e);
                }
            }
        };
    }

    /**
     * The surface and the replay icon share one listener, so both cycle through the same play,
     * pause and resume states.
     */
    private void initListeners() {
        // 开始或重新播放
        View.OnClickListener onClickListener = view -> onSurfaceClick(view);
        //视频播放组件
        surfaceView.setOnClickListener(onClickListener);
        //继续播放[切换成游离状态时，将显示此组件]
        continuePlayImageView.setOnClickListener(onClickListener);
    }

    //初始化。。
    private void initViews() {
        mediaPlayer = new MediaPlayer();
        progressView = (ProgressBar)activity.findViewById(R.id.common_short_video_player_ac_progressView);
        surfaceView = (SurfaceView)activity.findViewById(R.id.common_short_video_player_ac_videoView);
        currentPlayTimeView = (TextView)activity.findViewById(R.id.common_short_video_player_ac_currentPlayTimeView);
        durationView = (TextView)activity.findViewById(R.id.common_short_video_player_ac_videoDurationView);
        continuePlayImageView = (ImageView)activity.findViewById(R.id.common_short_video_player_ac_continuePlayImageView);

        // surfaceHolder状态监听器，销毁时释放播放器
        surfaceView.getHolder().addCallback(surfaceCallback);

        // 让屏幕常亮
        surfaceView.getHolder().setKeepScreenOn(true);

        // Attached only to the player created here; play() re-creates the player without
        // re-attaching it.
        mediaPlayer.setOnVideoSizeChangedListener(getOnVideoSizeChangedListener());

        this.handler = new Handler();
        this.progressRunnable = getProgressTask();
    }

    /**
     * 播放
     *
     * @param videoFile
     *            视频的绝对路径
     */
    public void play(final String videoFile) {
        // Stored before the existence check, so a later click retries this path even if the file
        // is missing now.
        this.videoFilePath = videoFile;

        try {
            final File file = new File(videoFilePath);
            if(!file.exists()) {
                Log.w(TAG, "【视频播放器】视频文件" + videoFilePath + "不存在!");
                // Thrown so the outer catch routes the missing file through onPlaybackEnded(true).
                throw new Exception("【视频播放器】[play]视频文件不存在，本次播放不能继续！(file="+file.getAbsolutePath()+")");
            }

            // The player is null after release(), for example once the surface has been destroyed,
            // so a new one is created here.
            if (mediaPlayer == null) {
                Log.w(TAG, "【视频播放器】[play]mediaPlayer居然=null，它不是在initViews里就实化好了吗？");
                // 那就默默实例化吧
                this.mediaPlayer = new MediaPlayer();
            } else {
                // 复位：释放资源但实例还在
                this.mediaPlayer.reset();
            }

            // 进度条又得从头开始更新了
            progressView.setProgress(0);

            // 设置声音类型为流
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

            // 设置视频文件路径
            mediaPlayer.setDataSource(file.getAbsolutePath());
            Log.i(TAG, "【视频播放器】[play]mediaPlayer开始装载视频文件\""+file.getAbsolutePath()+"\"");

            // 异步加载
            mediaPlayer.prepareAsync();

            // 视频加载完成回调，将会获取视频的总时长信息。
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {

                    try {
                        Log.i(TAG, "【视频播放器】[play_onPrepared]mediaPlayer装载视频文件\""+file.getAbsolutePath()+"\" 完成.");

                        // 让当前视频显示到SurfaceView上，播放。
                        mediaPlayer.setDisplay(surfaceView.getHolder());

                        Log.i(TAG, "【视频播放器】[play_onPrepared]mediaPlayer装载视频文件\""+file.getAbsolutePath()+"\" 马上开始播放(起始位置0ms)...");


                        // 视频加载完成时：开始播放视频
                        mediaPlayer.start();

                        // 更新播放状态
                        playStatus = PlayStatus.PLAYING;

                        // Hides the replay icon now that playStatus is PLAYING.
                        updateCover();

                        // Rewinds to the start, so every play() call begins at 0 ms.
                        mediaPlayer.seekTo(0);

                        // 设置视频进度条最大值
                        progressView.setMax(mediaPlayer.getDuration());

                        Log.i(TAG, "【视频播放器】>>>>>>>>>>> mediaPlayer.getDuration()="+mediaPlayer.getDuration());

                        // 总时长无效时按播放出错处理
                        if (mediaPlayer.getDuration() <= 0) {
                            Log.e(TAG, "【视频播放器】[play_onPrepared]本次竟然mediaPlayer.getDuration()="+mediaPlayer.getDuration()+"！赶紧调用delayToPlayForErrorEtc()，不然视频就不往下播放了！");
                            onPlaybackEnded(true);
                            return;
                        }

                        // 设置视频总时长
                        durationView.setText(DeviceUtils.formatDuration(mediaPlayer.getDuration()/1000));
                        // 开始刷新视频播放进度
                        startProgressUpdates();

                    } catch (Exception e){
                        Log.e(TAG, "【视频播放器】[play_onPrepared]出错了，", e);
                        onPlaybackEnded(true);
                    }
                }
            });

            // 视频播放结束时，置位播放状态，以便可以再次播放
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    try {
                        Log.i(TAG, "【视频播放器】[play_onCompletion]视频文件\""+file.getAbsolutePath()+"\" 播放完毕.");

                        if (mediaPlayer != null) {
                            // Stops the player, so a later play() call goes through reset() again.
                            mediaPlayer.stop();
                        }

                        // 重置播放状态
                        onPlaybackEnded(false);

                    } catch (Exception e){
                        Log.e(TAG, "【视频播放器】[play_onCompletion]出错了，", e);
                        onPlaybackEnded(true);
                    }
                }

            });

            // 处理播放错误
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Log.e(TAG, "【视频播放器】[play_onError]onError中的回调：播放出错，马上自动重播，what="+what+",extra="+extra);
                    onPlaybackEnded(true);
                    // Returning false tells MediaPlayer the error was not handled, in which case
                    // it also calls the completion listener.
                    return false;
                }

            });
        } catch (Exception e){
            Log.e(TAG, "【视频播放器】[play]播放视频广告时发生了未知错误，"+e.getMessage(), e);
            // 播放异常
            onPlaybackEnded(true);
        }
    }

    /**
     * 暂停
     */
    public void pause() {
        // Only a player that is actually playing is paused; otherwise state and icon stay as they
        // are.
        if(this.mediaPlayer != null) {
            // 暂停播放并重置播放状态
            if(mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                playStatus = PlayStatus.PAUSED;
                stopProgressUpdates();

                // 播放暂停时，显示继续播放图标
                updateCover();

                Log.d(TAG, "【视频播放器】播放已被暂停。");
            }
        }
    }

    /**
     * 重新开始或继续
     */
    public void resume() {
        // 暂停状态点击时继续播放
        if (PlayStatus.PAUSED == playStatus) {
            // Only reached from PAUSED, a state that release() and onPlaybackEnded() both leave,
            // so the player exists here.
            mediaPlayer.start();
            // 更新播放状态
            playStatus = PlayStatus.PLAYING;
            startProgressUpdates();
            Log.d(TAG, "【视频播放器】播放已被恢复。。");
        }
        // 其它状态点击时重头开始播放
        else {
            play(videoFilePath);
            Log.d(TAG, "【视频播放器】播放已重新开始。。。");
        }
        // 刷新继续播放图标
        updateCover();
    }

    /**
     * 释放MediaPlayer相关信息
     */
    public void release() {
        // 停止进度刷新
        stopProgressUpdates();
        // 释放MediaPlayer相关数据
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
        }
        if (mediaPlayer != null) {
            // Frees the native player; it is set to null so play() knows it must create a new one.
            mediaPlayer.release();
            mediaPlayer = null;
        }

        // 重置播放状态
        playStatus = PlayStatus.NONE;

        updateCover();
    }

    /**
     * 开始进行视频进度刷新
     */
    public void startProgressUpdates() {
        stopProgressUpdates();
        handler.postDelayed(progressRunnable, 0);
    }

    /**
     * 停止视频进度刷新。
     */
    public void stopProgressUpdates() {
        handler.removeCallbacks(progressRunnable);
        progressScheduled = false;
    }

    /**
     * 更新播放进度
     */
    private void updateProgress() {
        if(mediaPlayer != null) {
            if(mediaPlayer.isPlaying()) {
                int currentPos = mediaPlayer.getCurrentPosition();
                // The label shows whole seconds, while the bar receives the raw millisecond
                // position.
                currentPlayTimeView.setText(DeviceUtils.formatDuration(currentPos/1000));
                progressView.setProgress(currentPos);

                // update every 500 milli seconds.
                if(!progressScheduled) {
                    progressScheduled = false;
                    handler.postDelayed(progressRunnable, 500);
                }
            }
        }
    }

    /**
     * 播放结束时统一调用的方法
     */
    public void onPlaybackEnded(boolean withError) {
        Log.d(TAG, "播放完成，到这里来了吗？？？withError="+withError);

        // 重置播放状态
        playStatus = PlayStatus.NONE;
        stopProgressUpdates();

        // 显示继续播放图标
        updateCover();

        // 视频播放完毕的进度条要处理
        if (!withError) {
            // On a normal finish the bar is filled, because the last 500 ms refresh may have
            // stopped short of the end.
            progressView.setProgress(progressView.getMax());
        }
    }

    /** 刷新继续播放图标的显示状态 */
    private void updateCover() {
        // NONE and PAUSED both need a tap target to start playback again, so both show the icon.
        switch (playStatus) {
            case NONE:
            case PAUSED:
                // 暂停或结束状态下-显示图标供点击继续播放或重播
                continuePlayImageView.setVisibility(View.VISIBLE);
                break;
            case PLAYING:
                // 播放中-隐藏图标
                continuePlayImageView.setVisibility(View.GONE);
                break;
        }
    }

    // 视频控制组件点击事件处理
    @SensorsDataInstrumented
    private void onSurfaceClick(View view) {
        // 点击时：未播放则开始播放、播放中则暂停、暂停中则继续播放
        Log.d(TAG, "【视频播放器】正在点击surfaceView，当前playStatus="+playStatus);
        // Each state maps to exactly one action, so a tap always moves the player forward in the
        // cycle NONE, PLAYING, PAUSED.
        switch (playStatus) {
            case NONE:
                if(videoFilePath != null) {
                    play(videoFilePath);
                } else {
                    Log.d(TAG, "【视频播放器】正在点击surfaceView，且playStatus=NONE，但videoFilePath==null，无法播放视频！");
                }
                break;
            case PLAYING:
                pause();
                break;
            case PAUSED:
                resume();
                break;
        }
        // Reports the click to the Sensors Data analytics SDK after the player action.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Only destruction acts; creation and size changes are just logged.
     */
    private SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            Log.i(TAG,"【视频播放器】[callback]SurfaceHolder 被创建【1】.");
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            Log.i(TAG, "【视频播放器】[callback]SurfaceHolder 大小被改变【2】.");
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            Log.i(TAG, "【视频播放器】[callback]SurfaceHolder 被销毁【3】!");
            // Frees the player when the surface goes away; the next click finds NONE and play()
            // builds a new player.
            release();
        }
    };
}
