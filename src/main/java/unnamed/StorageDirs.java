/*
 * Resolves the short video directory in app-specific external storage, or in internal files when
 * no external directory is available, and creates it when missing.
 */
package unnamed;

import android.content.Context;

import java.io.File;

/**
 * 本地存放目录.
 */
public class StorageDirs {

    /** 录制的短视频的保存目录（以“/”结尾，不存在时创建） */
    public static String getShortVideoSaveDir() {
        Context c = ChatManager.getAppContext();
        File base = c.getExternalFilesDir(null) != null ? c.getExternalFilesDir(null) : c.getFilesDir();
        File dir = new File(base, "shortvideo");
        if (!dir.exists()) dir.mkdirs();
        return dir.getAbsolutePath() + "/";
    }
}
