/*
 * Plays a short video, either straight from a local path or after loading it from a server, and
 * can save the video into the Downloads folder. initDataFromIntent reads four positional
 * arguments, and initViews builds the views and the player. onDataLoaded then picks the path from
 * sourceType. For source 2, VideoLoadTask fetches the file, stores localPath and calls playVideo;
 * for source 0, videoSrc is played as is. Playback and download both start from callbacks handed
 * to PermissionHelper. LoadingStatusView shows progress and errors, onDestroy cancels both tasks
 * and finish releases the player.
 */
package com.mivator.channel.app.im.eva.shortvideo;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.mivator.channel.app.R;
import com.mivator.channel.app.im.eva.widget.DataLoadableActivity;
import com.eva.framework.dto.DataFromServer;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.Executors;

import unnamed.IntentHelper;
import unnamed.LoadingStatusView;
import unnamed.PermissionHelper;
import unnamed.StatusBarHelper;
import unnamed.ToastHelper;
import unnamed.VideoDownloader;

/**
 * 本地或网络视频播放界面。实现播放本地视频文件或网络视频功能。
 */
public class ShortVideoPlayerActivity extends DataLoadableActivity {
	/** 日志标记 */
	public final static String TAG = ShortVideoPlayerActivity.class.getSimpleName();

	/** Intent参数：指示视频是在服务器上的 */
	private final static int VIDEO_IS_ON_SERVER = 2;

	/** Intent参数：视频的来源*/
	public int sourceType = 0;

	/** Intent参数：视频的来源(可能为本地或服务端)*/
	public String videoSrc = null;

	/** Intent参数：视频保存的目录(本视频缓存及缓存所在的目录) */
	public String savedDir = null;

	/** Intent参数：视频文件保存的名字 */
	public String fileName = null;

	/** 要加载的视频的本地文件路径 */
	public String localPath = null;

	/** 要显示视频的播放器 */
	public VideoPlayWrapper videoPlayer = null;
	/** videoPlayer的容身所在 */
	public ViewGroup videoContainer = null;
	/** 状态显示容器(如正在加载及评书状态、错误提示等) */
	public LoadingStatusView statusView = null;
	/**
	 * Closes the screen through finish, which also releases the player.
	 */
	public TextView closeButton = null;
	public TextView downloadButton = null;


	@SensorsDataInstrumented
	private void onDownloadClick(View view) {
		// 视频加载中时不允许下载
		if(this.loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
			// Refuses while a load task exists and has not FINISHED, whether it is still pending
			// or running.
			ToastHelper.show("视频加载中，请稍后重试");
			// Tracking is also called on this early return, so every click is recorded.
			SensorsDataAutoTrackHelper.trackViewOnClick(view);
			return;
		}
		// startDownload is handed over as the callback, so the download begins from
		// PermissionHelper, not here.
		PermissionHelper.request(ShortVideoPlayerActivity.this, this::startDownload, null, true);
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}
	//==============================================================================================
	// 其它业务逻辑方法
	//==============================================================================================

	@Override
	public DataFromServer fetchData(String... params) {
		// 无需加载数据
		return null;
	}

	/**
	 * Legacy target for older releases: the external storage root plus "/" plus the Downloads
	 * folder name.
	 */
	public final String getDownloadDir() {
		return Environment.getExternalStorageDirectory()
				+ File.separator
				+ Environment.DIRECTORY_DOWNLOADS;
	}

	/**
	 * RELATIVE_PATH and MediaStore.Downloads need API 29 (Q). The insert creates the entry and
	 * returns its Uri, which the download then writes to.
	 */
	@RequiresApi (api = Build.VERSION_CODES.Q)
	public final Uri createDownloadUri() {
		ContentResolver resolver = getContentResolver();
		// The name comes from the current milliseconds, so a value of 123 gives "123.mp4".
		String displayName = System.currentTimeMillis() + ".mp4";
		ContentValues values = new ContentValues();
		// 添加文件名
		values.put(MediaStore.Video.Media.DISPLAY_NAME, displayName);
		// 添加mime-type
		values.put(MediaStore.Video.Media.MIME_TYPE, "video/*");
		// 添加路径
		values.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);
		// 通过MediaStore来获取Downloads目录的uri
		return resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
	}

	private void playLocalVideo(Observable observable, Object data) {
		// Plays whatever localPath holds when the permission callback runs; it must be set before
		// playVideo is called.
		videoPlayer.play(localPath);

	}

	private void startDownload(Observable observable, Object data) {
		// 下载期间禁用下载按钮
		downloadButton.setEnabled(false);

		// Both branches start the same task; the choice between API levels is made inside
		// doInBackground.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			downloadTask = new DownloadVideoTask(fileName)
				.executeOnExecutor(Executors.newCachedThreadPool());
		}
		else {
			downloadTask = new DownloadVideoTask(fileName)
				.executeOnExecutor(Executors.newCachedThreadPool());
		}
	}
	public final void playVideo()throws  Exception{
		// 界面展示准备
		videoContainer.setVisibility(View.VISIBLE);
		statusView.setVisible(false);

		PermissionHelper.request(ShortVideoPlayerActivity.this, this::playLocalVideo, null, true);
	}

	/**
	 * Kept so that onDestroy can cancel the download.
	 */
	public AsyncTask downloadTask;
	/**
	 * doInBackground returns null on success or the caught exception, and onPostExecute branches
	 * on that.
	 */
	public class DownloadVideoTask extends AsyncTask {
		/**
		 * Shadows the activity's fileName; the caller passes that same value.
		 */
		public String fileName;

		public DownloadVideoTask(String fileName) {
			this.fileName = fileName;
		}

		@Override
		public void onPreExecute() {
			Log.d(TAG, "【查看视频界面】马上开始从网络加载视频" + videoSrc + "。。。。");

			statusView.showStatus(true, true);
			statusView.setIcon(R.drawable.null_pic);
			statusView.setMessage("视频下载中 ...");
		}

		@Override
		public Object doInBackground(Object... args) {
			try {
				Observer downloadObserver = new Observer() {
					@Override
					public void update(Observable o, Object bundle) {
						// The downloader is expected to report an Integer percentage; any other
						// type throws ClassCastException here.
						int progress = (Integer) bundle;
						// 回传下载进度
						publishProgress(progress);
					}
				};

				// On Q and later the file goes to the new MediaStore Uri; earlier releases write
				// into the legacy Downloads directory.
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
					VideoDownloader.downloadToUri(
						fileName,
						getDownloadUriOf(ShortVideoPlayerActivity.this),
						-1,
						downloadObserver,
						this
					);
				}
				else {
					VideoDownloader.downloadToDir(
						fileName,
						getDownloadDirOf(ShortVideoPlayerActivity.this),
						-1,
						downloadObserver,
						this
					);
				}
				return null;
			}
			catch (Exception e) {
				// The exception is returned rather than thrown, so it is reported on the UI thread
				// in onPostExecute.
				return e;
			}
		}

		@Override
		public void onProgressUpdate(Object[] values) {
			// This is the int sent by publishProgress in the observer above.
			int currentProgress = (int)values[0];//取出提交的Progress参数
			statusView.setProgress(currentProgress);
		}

		@Override
		public void onPostExecute(Object result) {
			// Any result that is not an Exception, here null, counts as success.
			if(!(result instanceof Exception)) {
				Log.i(TAG, "【查看视频界面】从网络加载视频" + videoSrc + "成功完成！【OK】");

				try {
					// 本地播放路径置空
					localPath = "";

					// 界面展示
					videoContainer.setVisibility(View.VISIBLE);
					statusView.setVisible(false);

					ToastHelper.show("已下载至Download文件");

				}
				catch (Exception e) {
					Log.e(TAG, "【查看视频界面】从网络加载视频时失败：videoDataSrc="+ videoSrc
						+", mSavedDir="+ savedDir +"：", e);

					showError("视频已失效或被移除，载入失败");
				}
			}
			else {
				Exception e = (Exception)result;
				Log.w(TAG, "【查看视频界面】从网络加载视频" + videoSrc + "发生了异常，原因：" + e.getMessage(), e);

				showError("视频已失效或被移除，载入失败");
			}
			// The button is re-enabled after success and after failure alike.
			downloadButton.setEnabled(true);
		}
	}

	/**
	 * Also checked by onDownloadClick to block downloads while loading.
	 */
	public AsyncTask loadTask;
	public class VideoLoadTask extends VideoDownloader.LoadTask {
		public VideoLoadTask(Context context, String videoDataSrc, String savedDir) {
			super(context, videoDataSrc, savedDir);
		}

		@Override
		public void onPreExecute() {
			Log.d(TAG, "【查看视频界面】马上开始从网络加载视频" + videoSrc + "。。。。");

			statusView.showStatus(true, true);
			statusView.setIcon(R.drawable.null_pic);
			statusView.setMessage("视频加载中 ...");
		}

		@Override
		public void onLoadSucceeded(String localFilePath) {
			Log.i(TAG, "【查看视频界面】从网络加载视频" + videoSrc + "成功完成！【OK】");

			// localPath must be set before startPlayback, because playVideo's permission callback
			// plays it.
			try {
				// 用于播放的本地文件路径在这里始化
				localPath = localFilePath;
				// 开始播放
				startPlayback(ShortVideoPlayerActivity.this);
			}
			catch (Exception e) {
				Log.e(TAG, "【查看视频界面】从网络加载视频时失败：videoDataSrc="+ videoSrc
					+", mSavedDir="+ savedDir +"：", e);

				showError("视频已失效或被移除，载入失败");
			}
		}

		@Override
		public void onLoadFailed(Exception e) {
			Log.w(TAG, "【查看视频界面】从网络加载视频" + videoSrc + "发生了异常，原因：" + e.getMessage(), e);

			showError("视频已失效或被移除，载入失败");
		}

		@Override
		public void onProgressUpdate(Integer... values) {
			// The first value is the progress sent by the loader.
			statusView.setProgress(values[0]);
		}
	}

	//==============================================================================================
	// 重写方法
	//==============================================================================================
	@Override
	public void initDataFromIntent() {
		// Positional arguments: 0 is the int source type, 1 the source, 2 the saved directory and
		// 3 the file name. A missing entry or a wrong type throws.
		ArrayList<Object> intentData = IntentHelper.getArgs(getIntent());
		this.sourceType = (int)intentData.get(0);// 0: 本地, 2: 网络
		this.videoSrc = (String)intentData.get(1);
		this.savedDir = (String)intentData.get(2);
		this.fileName = (String)intentData.get(3);
	}

	@Override
	public void initViews(Bundle savedInstanceState) {
		// 设置界面布局
		setContentView(R.layout.common_short_video_player_activity);

		// 设置状态栏
		StatusBarHelper.adaptToolbar(this, findViewById(R.id.toolbar), 0.0F);

		// 获取控件引用
		this.videoContainer = (ViewGroup) findViewById(R.id.common_short_video_player_ac_viewVideoFL);
		this.closeButton = (TextView)findViewById(R.id.common_short_video_player_ac_closeBtn);
		this.downloadButton = (TextView)findViewById(R.id.common_short_video_player_ac_download);

		// 初始化视频播放器组件
		this.videoPlayer = new VideoPlayWrapper(this) {
			@Override
			public void onPlaybackEnded(boolean withError) {
				super.onPlaybackEnded(withError);
				if(withError)
					showError("视频播放出错，请稍后再试！");
			}
		};

		// 网络状态显示组件
		this.statusView = new LoadingStatusView(this);
	}

	@Override
	public void onDataLoaded(Object data) {
		// 参数检查
		if(this.videoSrc == null) {
			showError("参数错误，无法播放！");
		}

		try {
			// 2 loads from the network, 0 plays the local path and any other value does nothing.
			switch (sourceType){
				case VIDEO_IS_ON_SERVER:

					// 从网络异步加载视频数据
					loadTask = new VideoLoadTask(this, videoSrc, savedDir)
						.executeOnExecutor(Executors.newCachedThreadPool());
					break;
				case 0:
					localPath = videoSrc;
					playVideo();
					break;
				default:
					break;
			}
		}
		catch (OutOfMemoryError e) {
			// 记录异常
			Log.e(TAG, e.getMessage(), e);
			// OutOfMemoryError is an Error, not an Exception, so it needs its own catch and
			// message.
			showError("内存不足，请重启程序后再试。");
		}
		catch (Exception e) {
			// 记录异常
			Log.e(TAG, e.getMessage(), e);
			showError("需要打开的视频数据不正确，请关闭后再试！");
		}
	}

	@Override
	public void initListeners() {
		this.closeButton.setOnClickListener(new View.OnClickListener() {
			@SensorsDataInstrumented
			@Override
			public void onClick(View v) {
				finish();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		this.downloadButton.setOnClickListener(this::onDownloadClick);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// 关闭加载任务
		if(downloadTask != null && !downloadTask.isCancelled())
			downloadTask.cancel(true);

		// cancel(true) also interrupts the background thread if the task is running.
		if(loadTask != null && !loadTask.isCancelled())
			loadTask.cancel(true);
	}

	// 界面显示相关方法(通用)
	public void showError(String errorMsg) {
		this.statusView.showStatus(true, false);
		this.statusView.setIcon(R.drawable.common_short_video_player_error_icon);
		this.statusView.setMessage(errorMsg);
	}

	/**
	 * Releases the player before the activity finishes.
	 */
	@Override
	public void finish() {
		// 释放播放器
		this.videoPlayer.release();

		// 销毁之
		super.finish();
	}

	// 静态访问方法

	public static String getTag() {
		return TAG;
	}

	/**
	 * Static bridge that the inner tasks use to reach instance methods.
	 */
	public static void startPlayback(ShortVideoPlayerActivity activity) throws Exception{
		activity.playVideo();
	}

	public static Uri getDownloadUriOf(ShortVideoPlayerActivity activity) {
		return activity.createDownloadUri();
	}

	public static String getDownloadDirOf(ShortVideoPlayerActivity activity) {
		return activity.getDownloadDir();
	}
}
