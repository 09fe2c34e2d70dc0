/*
 * Resolves an Android Uri to a file-system path, copying the content into the external cache
 * directory when the provider exposes no data column. getPathFromUri dispatches on the scheme.
 * Content Uris go through getDataColumnPath, which queries the resolver and either returns the
 * data column or falls back to copyContentToCache. That method opens the Uri and streams it
 * through saveStreamToCache, returning the cached file's path or null.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    /**
     * 保存文件
     *
     * @param is       输入流
     * @param fileName 文件名
     * @return 文件
     * @throws IOException
     */
    public static File saveStreamToCache(Context context, InputStream is, String fileName) throws IOException {
        // A null stream yields null. copyContentToCache then calls getPath() on that null, catches
        // the NullPointerException and returns null.
        if (null != is) {
            byte[] buffer = new byte[1024 * 8];
            // 只取文件名部分，避免写到缓存目录之外
            File file = new File(context.getExternalCacheDir(), new File(fileName).getName());
            // A file of the same name is deleted first, so each save replaces the previous cached
            // copy.
            if (file.exists()) {
                file.delete();
            }
            OutputStream fout = new FileOutputStream(file);
            // Copies in 8 KB chunks until read returns -1. The input stream is not closed here;
            // the caller closes it.
            for (int count; (count = is.read(buffer)) != -1; ) {
                fout.write(buffer, 0, count);
            }
            fout.flush();
            try {
                fout.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return file;
        } else
            return null;
    }

    /**
     * 根据uri获取文件路径
     *
     * @param context 上下文对象
     * @param uri     资源uri
     * @return 文件路径
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null)
            return null;
        String path;
        // Switching on a null scheme throws NullPointerException. File Uris and every other scheme
        // both resolve from uri.getPath().
        switch (uri.getScheme()) {
            case ContentResolver.SCHEME_CONTENT:
                path = getDataColumnPath(context, uri);
                break;
            case ContentResolver.SCHEME_FILE:
                path = new File(uri.getPath()).getAbsolutePath();
                break;
            default:
                path = new File(uri.getPath()).getAbsolutePath();
        }
        return path;
    }

    public static String getDataColumnPath(Context context, Uri uri) {
        if (uri == null)
            return null;

        String path = null;
        String[] projection = new String[]{MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.DISPLAY_NAME};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // getColumnIndex returns -1 when the provider has no data column. The content is
                // then copied into the cache under its display name.
                int index = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
                if (index > -1) {
                    path = cursor.getString(index);
                } else {
                    path = copyContentToCache(context, uri, cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DISPLAY_NAME)));
                }
            }
            // Closed only after any copy has finished, since the display name is read from this
            // cursor.
            cursor.close();
        }
        return path;
    }

    public static String copyContentToCache(Context context, Uri uri, String fileName) {
        String path = null;
        // Uris without an authority are not opened and yield null. Any exception during opening or
        // copying also leaves path null.
        if (uri.getAuthority() != null) {
            InputStream is = null;
            try {
                is = context.getContentResolver().openInputStream(uri);
                path = saveStreamToCache(context, is, fileName).getPath();
            } catch (Exception e) {
            } finally {
                // Runs whether or not the copy succeeded, and close errors are discarded.
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (Exception e) {
                }
            }
        }
        return path;
    }
}
