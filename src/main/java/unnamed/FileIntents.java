/*
 * Builds, without starting them, a view intent for a local file and a view intent for a remote
 * URL.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 查看本地文件或下载网络文件的Intent。
 */
public class FileIntents {

    /** 用系统中能处理该类型的应用查看本地文件（经应用的FileProvider授权读取） */
    public static Intent createViewIntent(Context context, String path) {
        File file = new File(path);
        String ext = MimeTypeMap.getFileExtensionFromUrl(file.getName());
        // Lowercased so an extension such as JPG still maps to a MIME type.
        String mime = ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        try {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        } catch (IllegalArgumentException e) {
            // FileProvider throws IllegalArgumentException when the file lies outside the
            // provider's configured paths; a plain file Uri is used then.
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, mime != null ? mime : "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    /** 下载网络文件（交给系统处理该地址）；saveDir是建议的保存目录（可为null） */
    public static Intent createDownloadIntent(Context context, String url, String saveDir) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Only an intent extra; the URL itself is what the handling app receives.
        if (saveDir != null) intent.putExtra("saveDir", saveDir);
        return intent;
    }
}
