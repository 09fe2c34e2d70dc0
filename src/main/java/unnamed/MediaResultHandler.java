/*
 * Starts the album picker or the camera from the chat's plus panel. When the owning activity
 * passes its results here, it opens PreviewAndSendActivity with the picked content Uri or the
 * photo's file path, plus the chat target and type. captureMedia must run before a REQUEST_CAPTURE
 * result arrives, because the photo's location is kept only in captureFile, not in the returned
 * intent.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import androidx.core.content.FileProvider;

import com.mivator.channel.app.im.eva.widget.ImageViewActivity;
import com.mivator.channel.app.im.logic.chat_root.sendimg.PreviewAndSendActivity;

import java.io.File;

/**
 * 聊天界面“+”面板里的选图与拍照：从相册选图（请求码1001）或拍照（1002），
 * 结果交给图片预览发送界面（发往targetId，聊天类型chatType）。
 */
public class MediaResultHandler {
    private static final String TAG = MediaResultHandler.class.getSimpleName();
    public static final int REQUEST_CHOOSE = 1001;
    public static final int REQUEST_CAPTURE = 1002;

    private final Activity activity;
    private final View rootView;
    private final String targetId;
    private final String chatType;
    /** 拍照的输出文件 */
    private File captureFile;

    public MediaResultHandler(Activity activity, View rootView, String targetId, String chatType) {
        this.activity = activity;
        this.rootView = rootView;
        this.targetId = targetId;
        this.chatType = chatType;
    }

    /** 从相册选图 */
    public void chooseMedia(Activity from) {
        // from decides which activity receives the result. The request code is REQUEST_CHOOSE
        // either way, so that activity must forward the result to handleResult.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        (from != null ? from : activity).startActivityForResult(intent, REQUEST_CHOOSE);
    }

    /** 拍照 */
    public void captureMedia() {
        File dir = ChatFileTransfer.getImageDir(activity);
        // A name built from the current millisecond gives each photo its own file, in the form
        // IMG_<millis>.jpg.
        captureFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // If FileProvider cannot map the file, or no camera app takes the intent, a short toast
        // appears and no result comes back.
        try {
            // 相机应用经应用的FileProvider授权写入输出文件
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", captureFile));
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            activity.startActivityForResult(intent, REQUEST_CAPTURE);
        } catch (Exception e) {
            Log.w(TAG, "无法打开相机", e);
            ToastHelper.showShort("无法打开相机");
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        handleResult(requestCode, resultCode, data);
    }

    /** 选图或拍照完成：打开预览发送界面 */
    public void handleResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick or capture does nothing, so no preview opens.
        if (resultCode != Activity.RESULT_OK) return;
        // Album results need a data Uri. Camera results are read from captureFile instead, and
        // only when that file exists; the returned intent is not read.
        if (requestCode == REQUEST_CHOOSE && data != null && data.getData() != null) {
            // 1：图片数据源是Uri
            activity.startActivity(previewIntent(1, data.getData().toString()));
        } else if (requestCode == REQUEST_CAPTURE && captureFile != null && captureFile.exists()) {
            // 0：图片数据源是文件路径
            activity.startActivity(previewIntent(0, captureFile.getAbsolutePath()));
        }
    }

    /**
     * Each preview carries the source type and value, plus the receiving chat's id and chat type,
     * under ImageViewActivity's extra keys.
     */
    private Intent previewIntent(int dataType, String src) {
        Intent intent = new Intent(activity, PreviewAndSendActivity.class);
        intent.putExtra(ImageViewActivity.EXTRA_DATA_TYPE, dataType);
        intent.putExtra(ImageViewActivity.EXTRA_DATA_SRC, src);
        intent.putExtra(ImageViewActivity.EXTRA_TARGET_ID, targetId);
        intent.putExtra(ImageViewActivity.EXTRA_CHAT_TYPE, chatType);
        return intent;
    }
}
