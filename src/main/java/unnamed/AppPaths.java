/*
 * Maps image file names to a local directory and downloads images from the server on a background
 * executor. startDownload writes straight to the final file and may open it. fetch writes to a
 * .part file first and keeps a set of names so each image is fetched only once. Both reject names
 * that contain directory parts.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import java.io.File;

/**
 * 聊天图片在本地的目录（发出的与收到的都在这里，文件名即消息内容），以及收到的图片的下载。
 */
public class AppPaths {

    /** 图片目录（以/结尾） */
    public static String getRootDir() {
        Context ctx = ChatManager.getContext();
        // Without a context, a directory under the JVM temp directory is used instead.
        File dir = ctx != null ? ChatFileTransfer.getImageDir(ctx) : new File(System.getProperty("java.io.tmpdir"), "im/image");
        dir.mkdirs();
        return dir.getAbsolutePath() + "/";
    }

    /**
     * 在后台从服务端下载图片fileName，完成后用系统查看器打开（open为true时）.
     */
    public static void startDownload(Context context, String fileName, boolean open) {
        if (!isPlainName(fileName)) return;
        File target = new File(getRootDir() + fileName);
        AsyncExecutor.execute(() -> {
            boolean ok = ChatFileTransfer.download(fileName, target);
            // Only an Activity context gets a toast or a viewer, since that work runs on its UI
            // thread.
            if (!(context instanceof Activity)) return;
            ((Activity) context).runOnUiThread(() -> {
                if (!ok) {
                    ToastHelper.showShort("图片下载失败");
                } else if (open) {
                    context.startActivity(FileIntents.createViewIntent(context, target.getAbsolutePath()));
                }
            });
        });
    }

    /** 已开始下载的收到的图片（下载成功的每张只下载一次，失败的下次再试） */
    private static final java.util.Set<String> fetching = java.util.concurrent.ConcurrentHashMap.newKeySet();

    /**
     * 在后台下载收到的图片fileName（先存为.part，完成后改名），成功后在主线程运行done（如刷新聊天列表）.
     */
    public static void fetch(String fileName, Runnable done) {
        // add returns false for a name already in the set, so a repeat call does nothing while
        // that image is being fetched or after it succeeded.
        if (!isPlainName(fileName) || !fetching.add(fileName)) return;
        File target = new File(getRootDir() + fileName), part = new File(target.getPath() + ".part");
        AsyncExecutor.execute(() -> {
            // The rename makes the final file appear only once it is complete. A failed download
            // or rename removes the name from the set so a later call retries.
            if (ChatFileTransfer.download(fileName, part) && part.renameTo(target))
                new android.os.Handler(android.os.Looper.getMainLooper()).post(done);
            else fetching.remove(fileName);
        });
    }

    /** 文件名不含目录部分，也不是"."或".." */
    private static boolean isPlainName(String fileName) {
        // Example: "a/b.jpg" has the name "b.jpg" and is rejected; "b.jpg" passes.
        return new File(fileName).getName().equals(fileName) && !fileName.equals(".") && !fileName.equals("..");
    }
}
