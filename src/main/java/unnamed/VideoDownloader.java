/*
 * Downloads videos through ChatFileTransfer, either into a directory or, through a temporary local
 * copy, into a content Uri; progress observers only ever hear 0 and 100. LoadTask runs the
 * directory download in an AsyncTask, reuses a non-empty local file instead of downloading, and
 * reports the path or the exception on the main thread.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Observer;

/**
 * 短视频的下载：从服务端取文件（ChatFileTransfer），保存到目录或MediaStore的Uri，
 * 过程中以Integer百分比通知进度。
 */
public class VideoDownloader {

    /** 下载到目录dir（文件名不变）；出错时抛出 */
    public static File downloadToDir(String fileName, String dir, long size, Observer progress, AsyncTask task) throws Exception {
        // Only the last path segment of fileName names the local file: videos/a.mp4 saved into /x
        // gives /x/a.mp4.
        File target = new File(dir, new File(fileName).getName());
        if (progress != null) progress.update(null, 0);
        // A false result from the transfer becomes an IOException, so callers see failure only as
        // an exception.
        if (!ChatFileTransfer.download(fileName, target)) throw new java.io.IOException("下载失败：" + fileName);
        if (progress != null) progress.update(null, 100);
        return target;
    }

    /** 下载后写入uri（如公共下载目录的MediaStore条目）；出错时抛出 */
    public static void downloadToUri(String fileName, Uri uri, long size, Observer progress, AsyncTask task) throws Exception {
        Context ctx = ChatManager.getContext();
        File tmp = File.createTempFile("video", ".tmp");
        try {
            // The download goes into the system temp directory that holds the new temp file. The
            // downloaded copy is deleted after a successful copy, and the temp file is deleted in
            // finally.
            File got = downloadToDir(fileName, tmp.getParent(), size, null, task);
            ContentResolver cr = ctx.getContentResolver();
            try (InputStream in = new FileInputStream(got); OutputStream out = cr.openOutputStream(uri)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            }
            got.delete();
            if (progress != null) progress.update(null, 100);
        } finally {
            tmp.delete();
        }
    }

    /**
     * 在后台把服务端的视频videoDataSrc（文件名）下载到savedDir，本地已有时直接用它；
     * 结果回调在主线程。
     */
    public abstract static class LoadTask extends AsyncTask<Object, Integer, Object> {
        protected final Context context;
        protected final String videoDataSrc;
        protected final String savedDir;

        public LoadTask(Context context, String videoDataSrc, String savedDir) {
            this.context = context;
            this.videoDataSrc = videoDataSrc;
            this.savedDir = savedDir;
        }

        @Override
        protected Object doInBackground(Object... params) {
            try {
                File local = new File(savedDir, videoDataSrc);
                // The cache check uses savedDir/videoDataSrc as given, while downloadToDir saves
                // under the name's last segment, so both paths agree when videoDataSrc is a bare
                // file name.
                if (local.exists() && local.length() > 0) return local.getAbsolutePath();
                return downloadToDir(videoDataSrc, savedDir, -1, (o, p) -> publishProgress((Integer) p), this).getAbsolutePath();
            } catch (Exception e) {
                // Failure is returned as the result, not thrown, so onPostExecute can tell it
                // apart by instanceof.
                return e;
            }
        }

        @Override
        protected void onPostExecute(Object result) {
            if (result instanceof Exception) onLoadFailed((Exception) result);
            else onLoadSucceeded((String) result);
        }

        public abstract void onLoadSucceeded(String localFilePath);

        public abstract void onLoadFailed(Exception e);
    }
}
