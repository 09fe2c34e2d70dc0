/*
 * Callback passes the URL, path and context straight to DownloadTaskCallback and forwards every
 * exception from onFailure to the abstract onError.
 */
package unnamed;

import android.content.Context;

/**
 * 后台任务的辅助：Callback以AsyncTask式的回调（开始、进度、成功、出错）接收一次文件下载的结果。
 */
public class AsyncTaskHelper {

    public static abstract class Callback extends DownloadTaskCallback {

        public Callback(String url, String path, Context context) {
            super(url, path, context);
        }

        public abstract void onError(Exception e);

        @Override
        public void onFailure(Exception exception) {
            onError(exception);
        }
    }
}
