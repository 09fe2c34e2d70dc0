/*
 * Writes a bitmap to a file as JPEG at the given quality and reports whether that worked.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * 以JPEG按给定质量重新压缩图片并覆盖写入文件。
 */
public class ImageCompressor {

    /** @return 是否写成功 */
    public static boolean compressToFile(Bitmap bitmap, int quality, File file) {
        // FileOutputStream truncates an existing file; any I/O error, such as a missing directory,
        // becomes false, and the stream is closed in either case.
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (Exception e) {
            return false;
        }
    }
}
