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
        File dir = ctx != null ? ChatFileTransfer.getImageDir(ctx) : new File(System.getProperty("java.io.tmpdir"), "im/image");
        dir.mkdirs();
        return dir.getAbsolutePath() + "/";
    }

    /** 正在下载的收到的图片（文件名） */
    private static final java.util.Set<String> FETCHING = java.util.Collections.synchronizedSet(new java.util.HashSet<>());

    /**
     * 在后台下载收到的图片fileName（同一文件只下载一次），下载成功后在主线程调用done（如刷新聊天列表）.
     */
    public static void fetch(String fileName, Runnable done) {
        if (!FETCHING.add(fileName)) return;
        File target = new File(getRootDir() + fileName);
        AsyncExecutor.execute(() -> {
            boolean ok = ChatFileTransfer.download(fileName, target);
            FETCHING.remove(fileName);
            if (ok) new android.os.Handler(android.os.Looper.getMainLooper()).post(done);
        });
    }

    /**
     * 在后台从服务端下载图片fileName，完成后用系统查看器打开（open为true时）.
     */
    public static void startDownload(Context context, String fileName, boolean open) {
        File target = new File(getRootDir() + fileName);
        AsyncExecutor.execute(() -> {
            boolean ok = ChatFileTransfer.download(fileName, target);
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
}
