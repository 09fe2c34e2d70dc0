/*
 * Opens a local file in another app through a content Uri from the app's FileProvider, and reports
 * whether an app was started.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 用系统中能处理该类型的应用打开本地文件（经应用的FileProvider授权读取）。
 */
public class FileOpenHelper {
    private static final String TAG = FileOpenHelper.class.getSimpleName();

    /** @return 是否找到了能打开它的应用 */
    public static boolean openFile(Context context, String path) {
        File file = new File(path);
        // A missing file returns false without trying any app.
        if (!file.exists()) return false;
        String ext = MimeTypeMap.getFileExtensionFromUrl(file.getName());
        String mime = ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
        if (mime == null) mime = "*/*";
        try {
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, mime);
            // NEW_TASK lets the call work with a non-Activity context, and the read grant lets the
            // other app open the content Uri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | IllegalArgumentException e) {
            Log.w(TAG, "无法打开文件：" + path, e);
            return false;
        }
    }
}
