/*
 * Opens a local file in another app by mapping its extension to a MIME type and firing an
 * ACTION_VIEW intent. openFile picks one of three intent builders: the media builder for audio and
 * video, an HTML content URI for web pages, and a plain file intent for the rest. The two
 * file-based builders get their URI from getFileUri, which switches on the platform version.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.Locale;

public class FileOpenUtils {
    public static boolean openFile(Context context,String url) {
        boolean result = true;
        try {
            Intent intent = null;
            File file = new File(url);
            if(!file.exists()) {
                return false;
            }

            //取文件扩展名
            String end=file.getName().substring(file.getName().lastIndexOf(".")+1,file.getName().length()).toLowerCase(Locale.getDefault());

            if (end == null) {
                end = "";
            }

            if (end.equals("m4a") || end.equals("mp3") || end.equals("mid") || end.equals("xmf")
                    || end.equals("ogg") || end.equals("wav")) {
                intent = createMediaIntent(context,url,"audio/*");
            } else if (end.equals("3gp") || end.equals("mp4")) {
                intent = createMediaIntent(context,url,"video/*");
            } else if (end.equals("jpg") || end.equals("gif") || end.equals("png") || end.equals("jpeg")
                    || end.equals("bmp")) {
                intent = createFileIntent(context,url,"image/*");
            } else if (end.equals("apk")) {
                intent = createFileIntent(context,url,"application/vnd.android.package-archive");
            } else if (end.equals("html") || end.equals("htm")) {
                intent = createHtmlIntent(url);
            } else if (end.equals("ppt") || end.equals("pptx")) {
                intent = createFileIntent(context,url,"application/vnd.ms-powerpoint");
            } else if (end.equals("xls") || end.equals("xlsx")) {
                intent = createFileIntent(context,url,"application/vnd.ms-excel");
            } else if (end.equals("doc") || end.equals("docx")) {
                intent = createFileIntent(context,url,"application/msword");
            } else if (end.equals("pdf")) {
                intent = createFileIntent(context,url,"application/pdf");
            } else if (end.equals("chm")) {
                intent = createFileIntent(context,url,"application/x-chm");
            } else if (end.equals("txt") || end.equals("rtf")) {
                intent = createFileIntent(context,url,"text/plain");
            } else {
                // An unknown extension returns false without starting anything.
                return false;
            }

            // Any failure, including no app being able to handle the intent, is logged and
            // reported as false.
            context.startActivity(intent);
        } catch(Exception e) {
            Log.w(FileOpenUtils.class.getSimpleName(), e);
            result = false;
        }
        return result;
    }


    public static Intent createFileIntent(Context context,String url,String type) {
        //文件路径
        File file = new File(url);
        Intent intent = new Intent();
        // NEW_TASK lets the intent be started from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);

        intent.setDataAndType(getFileUri(context, file), type);
        // The grant flags let the receiving app open the content URI that getFileUri produces on
        // newer platforms.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        return intent;
    }

    public static Intent createHtmlIntent(String url) {
        //文件路径
        Uri uri = Uri.parse(url).buildUpon().encodedAuthority("com.android.htmlfileprovider").scheme("content").encodedPath(url).build();
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setDataAndType(uri, "text/html");

        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        return intent;
    }

    public static Intent createMediaIntent(Context context,String url,String type) {
        //文件路径
        File file = new File(url);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Uses CLEAR_TOP instead of the NEW_TASK flag that createFileIntent adds.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        intent.putExtra("oneshot", 0);
        intent.putExtra("configchange", 0);
        intent.setDataAndType(getFileUri(context, file), type);

        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        return intent;
    }

    public static Uri getFileUri(Context context, File file) {
        Uri uri = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context.getApplicationContext(), AppConfig.instance.getPackageName() + ".provider", file);
        } else {
            uri = Uri.fromFile(file);
        }

        return uri;
    }
}
