/*
 * Returns a local File for a Uri. File URIs map directly to their path; anything else is streamed
 * through the content resolver into a new pick_ file, named by the current time, in the image
 * directory.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 把Uri（如相册选的图片）指向的内容取成一个本地文件：file:直接用，content:复制到图片暂存目录。
 */
public class UriFileUtils {

    /** @return 本地文件，取不到时为null */
    public static File getFileFromUri(Context context, Uri uri) {
        if (uri == null) return null;
        if ("file".equals(uri.getScheme())) return new File(uri.getPath());
        File target = new File(ChatFileTransfer.getImageDir(context), "pick_" + System.currentTimeMillis());
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(target)) {
            if (in == null) return null;
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            return target;
        } catch (Exception e) {
            target.delete();
            return null;
        }
    }
}
