/*
 * Reads the metadata of a content Uri through the ContentResolver and streams its bytes into a
 * local File. getFileInfo takes the provider's first row and packs its name, size and
 * last-modified columns, plus the resolver's MIME type, into an immutable FileInfo. copyUriToFile
 * opens the Uri with the shared ChatManager context and hands both streams to
 * FileUtils2.copyStream. Both methods swallow every exception and report failure as null or false.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 读取content Uri所指文件的信息，并把它复制到应用的私有目录.
 */
public class PrivateFileUtils {

    /**
     * Immutable snapshot of one query row; name may be null, and size or lastModified may be 0,
     * when the provider lacks that column.
     */
    public static class FileInfo {
        private final String name;
        private final String type;
        private final long size;
        private final long lastModified;

        FileInfo(String name, String type, long size, long lastModified) {
            this.name = name;
            this.type = type;
            this.size = size;
            this.lastModified = lastModified;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public long getSize() {
            return size;
        }

        public long getLastModified() {
            return lastModified;
        }
    }

    /** @return 文件信息；Uri读不到时为null */
    public static FileInfo getFileInfo(Context context, Uri uri) {
        try (Cursor c = context.getContentResolver().query(uri, null, null, null, null)) {
            // A null cursor, or one with no rows, means the provider returned nothing for this
            // Uri, so no FileInfo is built.
            if (c == null || !c.moveToFirst()) return null;
            // getColumnIndex gives -1 for a column the provider does not offer, and each value
            // then falls back to null or 0; for example, a provider without COLUMN_LAST_MODIFIED
            // yields lastModified 0.
            int nameIndex = c.getColumnIndex(OpenableColumns.DISPLAY_NAME);
            int sizeIndex = c.getColumnIndex(OpenableColumns.SIZE);
            int modifiedIndex = c.getColumnIndex(DocumentsContract.Document.COLUMN_LAST_MODIFIED);
            return new FileInfo(nameIndex < 0 ? null : c.getString(nameIndex),
                    context.getContentResolver().getType(uri),
                    sizeIndex < 0 ? 0 : c.getLong(sizeIndex),
                    modifiedIndex < 0 ? 0 : c.getLong(modifiedIndex));
        } catch (Exception e) {
            return null;
        }
    }

    /** 把uri的内容写入target，成功返回true */
    public static boolean copyUriToFile(Uri uri, File target) {
        // Try-with-resources closes both streams even when copying throws. The input is opened
        // first, so if openInputStream throws, the target file is never touched; if it returns
        // null, the target has still been opened for writing and the method returns false.
        try (InputStream in = ChatManager.getContext().getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(target)) {
            // copyStream decides the result, and it is not called when no input stream was opened.
            return in != null && FileUtils2.copyStream(in, out);
        } catch (Exception e) {
            return false;
        }
    }
}
