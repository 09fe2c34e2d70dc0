/*
 * Queues a package download with the system DownloadManager and returns its id. The file goes to
 * the app's external Downloads folder under a name built from the version code.
 */
package unnamed;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

/**
 * 新版本安装包下载：交给系统下载管理器在后台下载到应用的下载目录，通知栏显示进度。
 */
public class ApkDownloader {

    public final Activity activity;
    public final String versionCode;
    public final String fileSize;
    public final String url;

    public ApkDownloader(Activity activity, String versionCode, String fileSize, String url) {
        this.activity = activity;
        this.versionCode = versionCode;
        this.fileSize = fileSize;
        this.url = url;
    }

    /**
     * 开始下载；地址无效或系统下载服务不可用时抛出异常。
     *
     * @return 下载任务的id
     */
    public long startDownload() {
        // The url is trimmed both for this check and for the request, so leading or trailing
        // spaces are tolerated.
        if (url == null || url.trim().isEmpty()) throw new IllegalStateException("无效的下载地址");
        DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        if (dm == null) throw new IllegalStateException("系统下载服务不可用");
        DownloadManager.Request req = new DownloadManager.Request(Uri.parse(url.trim()));
        req.setTitle(DeviceUtils.getAppName(activity) + " " + versionCode);
        req.setMimeType("application/vnd.android.package-archive");
        req.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // Example: a versionCode of "105" gives the file name update_105.apk.
        req.setDestinationInExternalFilesDir(activity, Environment.DIRECTORY_DOWNLOADS, "update_" + versionCode + ".apk");
        long id = dm.enqueue(req);
        // fileSize is shown as given, with no formatting, and the toast appears only after enqueue
        // has returned.
        Toast.makeText(activity, "开始下载新版本（" + fileSize + "）", Toast.LENGTH_SHORT).show();
        return id;
    }
}
