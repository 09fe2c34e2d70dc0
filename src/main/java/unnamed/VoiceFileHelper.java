/*
 * Provides the voice cache directory and a download into it. The download notifies the callback on
 * the calling thread first, then on the UI thread with the path or an IOException.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import java.io.File;
import java.io.IOException;

/**
 * 语音消息的本地文件（录音与收到的语音在同一目录，文件名即消息内容）与下载。
 */
public class VoiceFileHelper {

    /** 语音目录（以/结尾） */
    public static String getVoiceDir(Context context) {
        File dir = new File(context.getCacheDir(), "voice");
        dir.mkdirs();
        return dir.getAbsolutePath() + "/";
    }

    /**
     * 在后台下载收到的语音fileName，结果在主线程回调给callback.
     *
     * @param play 下载后是否播放（由callback处理）
     */
    public static void downloadVoice(Activity activity, String fileName, boolean play, DownloadVoiceCallback callback) {
        callback.onPreExecute();
        // Only the last segment of fileName is used locally, so a/b.amr is stored as voice/b.amr
        // in the cache directory.
        File target = new File(getVoiceDir(activity) + new File(fileName).getName());
        AsyncExecutor.execute(() -> {
            boolean ok = ChatFileTransfer.download(fileName, target);
            activity.runOnUiThread(() -> {
                if (ok) callback.onSuccess(target.getAbsolutePath());
                else callback.onFailure(new IOException("语音下载失败：" + fileName));
            });
        });
    }
}
