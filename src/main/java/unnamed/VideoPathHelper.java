/*
 * Returns the im/video directory, creating it first. It sits under external files, else internal
 * files, or under the JVM temp directory when no context exists. The trailing slash lets callers
 * append a file name.
 */
package unnamed;

import android.content.Context;

import java.io.File;

/**
 * 收到的短视频在本地的存放目录（以/结尾）。
 */
public class VideoPathHelper {

    public static String getVideoDir() {
        Context ctx = ChatManager.getContext();
        File dir = ctx != null ? new File(ctx.getExternalFilesDir(null) != null ? ctx.getExternalFilesDir(null) : ctx.getFilesDir(), "im/video") : new File(System.getProperty("java.io.tmpdir"), "im/video");
        dir.mkdirs();
        return dir.getAbsolutePath() + "/";
    }
}
