/*
 * Moves chat files between local storage and the server with plain HttpURLConnection calls to one
 * URL per file name. uploadAndSend runs on the background executor: it uploads, then sends a chat
 * message whose content is the file name unless the upload was cancelled in the meantime.
 * Cancellation is a set of file names. A mark stays until a check removes it. download streams the
 * response into the target file.
 */
package unnamed;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

/**
 * 聊天文件（图片、语音、文件、短视频）与服务端之间的上传下载：
 * POST/GET {SERVICE_HOST}appchat/file/{文件名}（阻塞，须在后台线程调用）。
 */
public class ChatFileTransfer {
    private static final String TAG = ChatFileTransfer.class.getSimpleName();
    private static final ChatFileTransfer INSTANCE = new ChatFileTransfer();
    /** 已取消的上传（文件名） */
    private final java.util.Set<String> cancelled = java.util.Collections.synchronizedSet(new java.util.HashSet<>());

    public static ChatFileTransfer getInstance() {
        return INSTANCE;
    }

    public boolean isCancelled(String fileName) {
        // Checking removes the mark, so it returns true at most once for each cancel.
        return cancelled.remove(fileName);
    }

    /** 取消fileName的上传：尚未发出的消息不再发出 */
    public void cancel(String fileName) {
        if (fileName != null) cancelled.add(fileName);
    }

    /** 要发出的图片在本地的暂存目录 */
    public static File getImageDir(android.content.Context context) {
        return getDir(context, "im/image");
    }

    /** 应用文件目录（外部优先）下的子目录sub，不存在则建立 */
    public static File getDir(android.content.Context context, String sub) {
        // Falls back to internal storage when getExternalFilesDir returns null, for example when
        // external storage is unavailable.
        File base = context.getExternalFilesDir(null) != null ? context.getExternalFilesDir(null) : context.getFilesDir();
        File dir = new File(base, sub);
        // The mkdirs result is ignored; an existing directory is fine.
        dir.mkdirs();
        return dir;
    }

    /**
     * 在后台上传dir下的fileName，成功后发出一条消息（内容是文件名）.
     *
     * @param group toId是否是群id
     */
    public static void uploadAndSend(File dir, String fileName, String toId, boolean group, int msgType, String fingerPrint) {
        AsyncExecutor.execute(() -> {
            if (upload(new File(dir, fileName), fileName)) {
                // A cancel that arrives during the upload suppresses the message; the file is
                // still on the server.
                if (INSTANCE.cancelled.remove(fileName)) return;
                ChatManager.getInstance().sendMessage(toId, group, msgType, fileName, fingerPrint);
            } else {
                // The message is never sent after a failed upload; the user sees only the toast.
                ToastHelper.showShort("文件上传失败");
            }
        });
    }

    public static String urlOf(String fileName) {
        return AppConstants.SERVICE_HOST + "appchat/file/" + fileName;
    }

    /** 把本地文件以fileName上传 */
    public static boolean upload(File file, String fileName) {
        HttpURLConnection c = null;
        try {
            c = (HttpURLConnection) new URL(urlOf(fileName)).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setConnectTimeout(10000);
            c.setReadTimeout(30000);
            try (OutputStream os = c.getOutputStream()) {
                // The whole file is read into memory and sent as the raw request body.
                os.write(Files.readAllBytes(file.toPath()));
            }
            // Only HTTP 200 counts as success; redirects and other 2xx codes return false.
            return c.getResponseCode() == 200;
        } catch (Exception e) {
            Log.w(TAG, "上传失败：" + fileName, e);
            return false;
        } finally {
            if (c != null) c.disconnect();
        }
    }

    /** 把服务端的fileName下载到target */
    public static boolean download(String fileName, File target) {
        HttpURLConnection c = null;
        try {
            c = (HttpURLConnection) new URL(urlOf(fileName)).openConnection();
            c.setConnectTimeout(10000);
            c.setReadTimeout(30000);
            // Returns before touching the disk, so a non-200 response never creates or truncates
            // the target.
            if (c.getResponseCode() != 200) return false;
            File parent = target.getParentFile();
            if (parent != null) parent.mkdirs();
            try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            }
            return true;
        } catch (Exception e) {
            Log.w(TAG, "下载失败：" + fileName, e);
            return false;
        } finally {
            if (c != null) c.disconnect();
        }
    }
}
