/*
 * Connects a DownloadTask to AsyncTask-style callbacks. start records url and path, asks the
 * shared Downloader for a task and registers this object as its listener. Each listener event then
 * maps to one of the four abstract methods.
 */
package unnamed;

import android.content.Context;

/**
 * 下载一个文件（经DownloadTask）并以AsyncTask式的回调报告：开始、进度（百分比）、成功（文件路径）、失败。
 */
public abstract class DownloadTaskCallback extends DownloadListener {

    public String url;
    public String path;
    public Context context;

    public DownloadTaskCallback(String url, String path, Context context) {
        this.url = url;
        this.path = path;
        this.context = context;
    }

    /** 开始下载url到path */
    public void start(String url, String path) {
        this.url = url;
        this.path = path;
        DownloadTask task = Downloader.getInstance().create(url);
        if (task == null) {
            // An empty URL gives no task, and this failure is reported at once on the calling
            // thread, not posted.
            onFailure(new IllegalStateException("无效的下载地址：" + url));
            return;
        }
        task.setPath(path).setListener(this).start();
    }

    public abstract void onPreExecute();

    public abstract void onProgressUpdate(Integer... values);

    public abstract void onSuccess(String path);

    public abstract void onFailure(Exception exception);

    @Override
    public void onPending(DownloadTask task, int downloadedBytes, int totalBytes) {
        onPreExecute();
    }

    @Override
    public void onProgress(DownloadTask task, int downloadedBytes, int totalBytes) {
        // 100L keeps the product a long: 30,000,000 bytes times 100 would overflow an int. An
        // unknown size reports 0.
        onProgressUpdate(totalBytes > 0 ? (int) (downloadedBytes * 100L / totalBytes) : 0);
    }

    @Override
    public void onCompleted(DownloadTask task) {
        onSuccess(task != null && task.getPath() != null ? task.getPath() : path);
    }

    @Override
    public void onPaused(DownloadTask task, int downloadedBytes, int totalBytes) {
        // A pause is reported as a failure, because these callbacks have no paused state.
        onFailure(new IllegalStateException("下载已暂停"));
    }

    @Override
    public void onError(DownloadTask task, Throwable e) {
        // Throwables that are not Exceptions are wrapped, so onFailure always receives an
        // Exception.
        onFailure(e instanceof Exception ? (Exception) e : new Exception(e));
    }

    @Override
    public void onWarn(DownloadTask task) {
    }
}
