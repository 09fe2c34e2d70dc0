/*
 * Opens a short video by starting the intent IntentHelper builds, with arguments chosen by whether
 * the file already exists locally.
 */
package unnamed;

import android.content.Context;

import java.io.File;

/**
 * 打开短视频：本地已有完整文件时直接播放，否则从服务端下载后播放。
 */
public class ShortVideoHelper {

    public static void openVideo(Context context, String fileName, String fileMd5) {
        String dir = VideoPathHelper.getVideoDir();
        File local = new File(dir, fileName);
        // A zero-length file counts as absent, so it takes the mode 2 branch, which passes only
        // the file name.
        if (local.exists() && local.length() > 0) {
            context.startActivity(IntentHelper.createIntent(context, 0, local.getAbsolutePath(), dir, fileName));
        } else {
            context.startActivity(IntentHelper.createIntent(context, 2, fileName, dir, fileName));
        }
    }
}
