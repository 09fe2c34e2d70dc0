/*
 * Gives the folder for received files, ending in a slash and created if needed: im/file under
 * external files, else under internal files, else under the system temp directory when no context
 * exists.
 */
package unnamed;

import android.content.Context;

import java.io.File;

/**
 * 收到的文件在本地的存放目录（以/结尾）。
 */
public class FilePathHelper {

    public static String getFileDir() {
        Context ctx = ChatManager.getContext();
        File dir = ctx != null ? new File(ctx.getExternalFilesDir(null) != null ? ctx.getExternalFilesDir(null) : ctx.getFilesDir(), "im/file") : new File(System.getProperty("java.io.tmpdir"), "im/file");
        dir.mkdirs();
        return dir.getAbsolutePath() + "/";
    }
}
