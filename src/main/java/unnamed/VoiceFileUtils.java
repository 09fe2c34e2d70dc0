/*
 * Resolves the pvoice directory and starts a download by handing the callback its context, the
 * server URL and a local path.
 */
package unnamed;

import android.content.Context;

import java.io.File;

/**
 * 个人语音文件：本地存放目录与从服务端下载。
 */
public class VoiceFileUtils {

    /** 本地语音目录（以“/”结尾，不存在时创建） */
    public static String getVoiceDir(Context context) {
        // getExternalFilesDir can return null when shared storage is unavailable; the internal
        // files directory is used then.
        File dir = new File(context.getExternalFilesDir(null) != null ? context.getExternalFilesDir(null) : context.getFilesDir(), "pvoice");
        if (!dir.exists()) dir.mkdirs();
        return dir.getAbsolutePath() + "/";
    }

    /** 服务端上该语音文件的地址 */
    public static String getDownloadUrl(String fileName) {
        return ChatFileTransfer.urlOf(fileName);
    }

    /** 把语音文件下载到本地语音目录，结果交给callback */
    public static void download(Context context, String fileName, AsyncTaskHelper.Callback callback) {
        callback.context = context;
        callback.start(getDownloadUrl(fileName), getVoiceDir(context) + fileName);
    }
}
