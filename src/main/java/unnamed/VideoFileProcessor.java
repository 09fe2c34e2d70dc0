/*
 * Uploads a file on a background executor and reports on the main thread: done receives fileName
 * on success, and a toast appears on failure.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.Observer;

/**
 * 发送前处理短视频文件：在后台上传到服务端，成功后在主线程通知observer（参数为文件名）。
 */
public class VideoFileProcessor {

    /**
     * @param fileName 上传用的文件名
     * @param filePath 本地文件
     * @param thumbPath 预览图（目前不单独上传，可为null）
     * @param progress 上传进度的观察者（可为null）
     */
    public static void processFile(Context context, String fileName, String filePath, String thumbPath, Observer progress, Observer done) {
        Handler main = new Handler(Looper.getMainLooper());
        AsyncExecutor.execute(() -> {
            boolean ok = ChatFileTransfer.upload(new File(filePath), fileName);
            // A transfer cancelled under this file name ends here, so neither done nor the failure
            // toast follows.
            if (ChatFileTransfer.getInstance().isCancelled(fileName)) return;
            main.post(() -> {
                if (ok) {
                    if (done != null) done.update(null, fileName);
                } else {
                    ToastHelper.showShort("短视频上传失败");
                }
            });
        });
    }
}
