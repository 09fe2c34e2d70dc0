/*
 * Handles a recorded short video from the end of recording to sending. showConfirmDialog checks
 * that the file exists, then either asks the user (confirm leads to prepareVideo, cancel deletes
 * the file) or goes straight to prepareVideo. prepareVideo validates with checkBeforeSend,
 * computes the file's MD5 in a loading task, renames the file by MD5 and duration, and calls
 * sendVideoMessage. sendVideoMessage adds an outgoing message entry for the chat type, then
 * processes the file. When processing reports back, it sends the file metadata through the
 * matching sender under the same fingerprint. The instance fields are read later by the task's
 * callbacks.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.mivator.channel.app.R;
import com.mivator.channel.app.im.eva.widget.WidgetUtils;
import com.mivator.channel.app.im.logic.chat_root.model.FileMeta;
import com.mivator.channel.app.im.logic.chat_root.model.MessageExt;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.Observable;
import java.util.Observer;

import net.x52im.mobileimsdk.server.protocal.Protocal;

/**
 * 短视频录制完成后的处理逻辑代码段.
 */
public class ShortVideoSender {
	public final static String TAG = "of0";

	public Context context = null;
	public String thumbPath = null;
	public String targetId = null;
	/**
	 * Compared with the AppConstants chat types in sendVideoMessage; any other value adds no
	 * message entry and sends nothing after processing.
	 */
	public String chatType = "";
	public String filePath = null;
	public long duration = 0;
	/**
	 * Only changes the prompt text, which then mentions the 60-second limit.
	 */
	public boolean isRecordLimitReached = false;
	// 是否需要弹窗让用户确认是否发送
	public boolean needConfirm = true;

	public ShortVideoSender(Context context, String chatType, String thumbPath, String targetId,
							String filePath, long duration, boolean isRecordLimitReached) {
		this(context, chatType, thumbPath, targetId, filePath, duration, isRecordLimitReached, true);
	}

	public ShortVideoSender(Context context, String chatType, String thumbPath, String targetId,
							String filePath, long duration, boolean isRecordLimitReached, boolean needConfirm) {
		this.context = context;
		this.chatType = chatType;
		this.thumbPath = thumbPath;
		this.targetId = targetId;
		this.filePath = filePath;
		this.duration = duration;
		this.isRecordLimitReached = isRecordLimitReached;
		this.needConfirm = needConfirm;
	}

	/** 用户确认发送，开始准备并发送短视频. */
	@SensorsDataInstrumented
	private void onConfirmSend(DialogInterface dialog, int which) {
		// Runs the same preparation path as the no-confirmation branch of showConfirmDialog.
		prepareVideo();
		SensorsDataAutoTrackHelper.trackDialog(dialog, which);
	}

	/** 取消短视频的发送，此时将清除录制过程中产生的临时文件 .*/
	@SensorsDataInstrumented
	private void onCancelSend(DialogInterface dialog, int which) {
		// Cancelling removes the recorded file, so a declined video leaves no file behind.
		TempFileCleaner.deleteFile(filePath);
		SensorsDataAutoTrackHelper.trackDialog(dialog, which);
	}

	/**
	 * 根据文件的md5来重命名本地临时文件.
	 *
	 * @param tempFile 本地录制出的临时短视频文件
	 * @param videoMd5 短视频文件的md5
	 * @param duration 短视频的时长（单位：毫秒）
	 * @return 重命名后的新文件引用；md5为空或出错时可能为null
	 */
	public static File renameTempFile(File tempFile, String videoMd5, long duration) {
		File tf = null;
		// A null md5 skips renaming and returns null; renameTo returning false also yields null.
		if(videoMd5 != null) { // 必须要有md5才能重命名
			try {
				// 用md5和时长生成新文件名
				String newFileName = TempFileNamer.buildFileName(duration, videoMd5);
				try {
					// The new name is placed in the temp file's own directory, so the file stays
					// in the same folder.
					tf = new File(tempFile.getParent() + "/" + newFileName);
					if (!tempFile.renameTo(tf))
						return null;
					return tf;
				} catch (Exception e) {
					Log.e(TAG, "【SendShortVideo】将临时文件" + tempFile + "重命名失败了，上传将不能继续！", e);
				}
			} catch (Exception e) {
				Log.e(TAG, "【SendShortVideo】重命名短视频文临时文件的逻辑中出错了，" + e.getMessage() + "，上传将不能继续！", e);
				return tf;
			}

			try {
				tf.delete();
				tempFile.delete();
			} catch (Exception e) {}
		}

		return tf;
	}


	/**
	 * 短视频发送前的数据合法性检查.
	 * <p>
	 * 检查内容包括：<br>
	 * 1）<b>filePath合法性检查：</b><br>
	 * <ul>
	 *    <li>文件是否存在；</li>
	 *    <li>文件是否是文件夹；</li>
	 *    <li>文件大小是否非法（为0或超过524288000字节不允许发）。</li>
	 * </ul>
	 * 2）<b>短视频时长不满1秒时不发送。</b>
	 *
	 * @return true表示合法，否则（太大、不存在、是文件夹等）表示非法
	 */
	public boolean checkBeforeSend() {
		try {
			// A null filePath makes this constructor throw, so that case ends in the catch block
			// below with the generic failure toast.
			File ff = new File(this.filePath);
			// 为空或不存在时
			if(this.filePath == null || !ff.exists()) {
				Log.w(TAG, "【SendShortVideo】要发送的短视频文件" + this.filePath + "不存在，本地发送没有继续！");
				WidgetUtils.showToast(this.context, "短视频文件不存在，发送已被取消！", WidgetUtils.ToastType.WARN);
				return false;
			}
			// 是文件夹时
			if(ff.isDirectory()) {
				Log.w(TAG, "【SendShortVideo】要发送的" + this.filePath + "不是文件，本地发送没有继续！");
				WidgetUtils.showToast(this.context, "不是文件，发送已被取消！", WidgetUtils.ToastType.WARN);
				return false;
			}
			// 文件大小太大或太小的时候
			if(ff.length() > 524288000L || ff.length() <= 0) {
				Log.w(TAG, "【SendShortVideo】要发送的短视频文件" + this.filePath
						+ "大小非法，(MAX=524288000字节)，本地发送没有继续！");
				WidgetUtils.showAlertDialog(this.context, "文件超限提示", ""
						+ "文件过大，当前允许最大发送"
						+ StringUtils2.formatSize(5.24288E8, 0)
						+ "的短视频，本次发送已取消！");
				return false;
			}
			// 短视频时长不满1秒时不发送
			long duration = this.duration / 1000;
			if(duration < 1) {
				Log.w(TAG, "【SendShortVideo】要发送的短视频文件" + this.filePath
						+ "时长太短duration=" + this.duration + "毫秒(MIN=1秒)，本地发送没有继续！");
				WidgetUtils.showToast(this.context, "视频时间太短，发送已被取消！", WidgetUtils.ToastType.INFO);
				return false;
			}
		} catch(Exception e) {
			Log.e(TAG, "【SendShortVideo】短视频文件发送前的检查过程中出错了！", e);
			WidgetUtils.showToast(this.context, "短视频文件发送失败，请重试！", WidgetUtils.ToastType.INFO);
			return false;
		}
		return true;
	}

	public void showConfirmDialog(){
		if(this.filePath != null) {
			File file = new File(filePath);
			if(file.exists() && !file.isDirectory()) {
				String fileLength = StringUtils2.formatSize((double)file.length(), 2);
				// The file size is formatted with two decimals for the prompt.
				String tip = isRecordLimitReached ? "当前录制已达最大允许的60秒时长（视频文件大小为："
						+ fileLength + "），是否发送该短视频消息？" : "视频文件大小为：" + fileLength + "，是否发送该短视频消息？";
				if(needConfirm) {
					// 录制完成后弹出提示，询问是否要发送
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setTitle(context.getResources().getString(R.string.short_video_recording_complete_alert_title));
					builder.setMessage(tip);
					builder.setPositiveButton(context.getResources().getString(R.string.general_ok),  (dialog, which) -> onConfirmSend(dialog, which));
					builder.setNegativeButton(context.getResources().getString(R.string.general_cancel),  (dialog, which) -> onCancelSend(dialog, which));
					// With cancelling disabled, the dialog must be closed by choosing send or
					// cancel.
					builder.setCancelable(false);
					builder.show();
				} else {
					// 不弹窗确认，直接发送
					prepareVideo();
				}
			} else {
				// A missing file or a directory only shows an alert; nothing is deleted here.
				WidgetUtils.showAlertDialog(this.context, "友情提示","要发送的短视频不存在，请稍后再试！");
			}
		} else {
			WidgetUtils.showAlertDialog(this.context, "友情提示","无效的参数，短视频发送没有继续！");
		}
	}

	public final void prepareVideo() {
		// Validation runs before the task starts, and each failed check shows its own message.
		if (checkBeforeSend()) {
			new LoadingAsyncTask<String, Integer, String>(this.context, "视频准备中，请稍候..") {
				@Override
				public String doInBackground(String... params) {
					try {
						// Any exception while hashing yields null, which the result callback
						// reports as an MD5 failure.
						return DeviceUtils.computeFileMd5(filePath);
					} catch (Exception e) {
						Log.w(TAG, e);
						return null;
					}
				}

				@Override
				public void onPostExecuteImpl(Object o) {
					if (o != null && o instanceof String) {
						String md5 = (String) o;
						// 用md5重命名录制时产生的临时短视频文件
						File newFile = renameTempFile(new File(filePath), md5, duration);
						if (newFile == null) {
							Log.e(TAG, "【SendShortVideo】要发送的短视频重命名失败！");
							WidgetUtils.showToast(context, "短视频文件重命名失败，请检查SD卡，发送已被取消！", WidgetUtils.ToastType.INFO);

							return;
						} else {
							Log.d(TAG, "【SendShortVideo】要发送的短视频文件重命名完成.");
							String fileName = newFile.getName();
							long fileSize = newFile.length();
							String filePath = newFile.getAbsolutePath();
							// fromId is null when no user is logged in; only the group-member send
							// uses it.
							String fromId = ChatManager.getInstance().getCurrentUser() != null ? ChatManager.getInstance().getCurrentUser().getUser_uid() : null;
							sendVideoMessage(context, targetId, fromId, chatType, filePath, thumbPath);
						}
					} else {
						WidgetUtils.showToast(context, "短视频的MD5码计算失败，发送已被取消！", WidgetUtils.ToastType.WARN);
					}
				}
			}.execute(); //md5计算完成后执行上面的相应的处理逻辑(见上面代码片段)
		}
	}

	/**
	 * Static accessors that read fields of the given instance.
	 */
	public static String getFilePath(ShortVideoSender rootActivity) {
		return rootActivity.filePath;
	}

	public static String getTag() {
		return TAG;
	}

	public static long getDuration(ShortVideoSender rootActivity) {
		return rootActivity.duration;
	}

	/**
	 * 按聊天类型发送指定路径的短视频文件.
	 */
	public static void sendVideoMessage(final Context context, final String targetId, final String fromId, final String chatType, final String filePath, final String thumbPath) {
		final File file = new File(filePath);
		final String fileName = file.getName();
		final long fileLength = file.length();
		// One fingerprint is used both for the message entry added now and for the metadata sent
		// after processing.
		final String fingerPrint = Protocal.genFingerPrint();
		// This metadata carries the local path; the copy sent after processing has a null path.
		final FileMeta fileMeta = new FileMeta(fileName, thumbPath, fileLength, filePath);
		if (AppConstants.CHAT_TYPE_NORMAL.equals(chatType)) {
			RevokeMessageHandler.addOutgoingMessage(context, targetId, MessageExt.createChatMsgEntity_OUTGO_SHORTVIDEO(fileMeta, fingerPrint));
		} else if (AppConstants.CHAT_TYPE_GROUP_MEMBER.equals(chatType)) {
			// Group-member messages go through MessageFactory.prepareMessage before being added;
			// channel messages go through linkParentFingerPrint instead of addOutgoingMessage.
			RevokeMessageHandler.addOutgoingMessage(context, targetId, MessageFactory.prepareMessage(context, targetId, MessageExt.createChatMsgEntity_OUTGO_SHORTVIDEO(fileMeta, fingerPrint)));
		} else if (AppConstants.CHAT_TYPE_CHANNEL.equals(chatType)) {
			// 发送前的预处理
			GroupInviteSender.linkParentFingerPrint(context, targetId, MessageExt.createChatMsgEntity_OUTGO_SHORTVIDEO(fileMeta, fingerPrint));
		}
		// Processing runs for every chat type, and sending happens only in the observer callback.
		// The callback casts context to Activity, so the context passed in must be an Activity.
		VideoFileProcessor.processFile(context, fileName, filePath, thumbPath, null, new Observer() {
			@Override
			public void update(Observable o, Object arg) {
				// 文件处理完成后按聊天类型执行实际的发送逻辑
				final FileMeta fileMeta2 = new FileMeta(fileName, thumbPath, fileLength, null);
				if (AppConstants.CHAT_TYPE_NORMAL.equals(chatType)) {
					ChatHistoryHelper.sendFileMeta((Activity) context, targetId, fileMeta2, fingerPrint, null);
				} else if (AppConstants.CHAT_TYPE_GROUP_MEMBER.equals(chatType)) {
					MessageSender.sendFileMeta((Activity) context, targetId, fromId, fileMeta2, fingerPrint, null);
				} else if (AppConstants.CHAT_TYPE_CHANNEL.equals(chatType)) {
					ChannelVideoRouter.sendFileMeta((Activity) context, targetId, fileMeta2, fingerPrint, null);
				}
			}
		});
	}
}
