/*
 * Builds a timestamp-named path for an outgoing image inside the chat image directory.
 */
package unnamed;

import java.io.File;

/**
 * 图片消息的本地暂存.
 */
public class ImageCacheUtils {

    /** 要发出的图片先复制到的暂存路径（图片暂存目录下的新文件名） */
    public static String getTempImagePath() {
        // Returns null until ChatManager has a Context; two calls in the same millisecond give the
        // same name.
        if (ChatManager.getContext() == null) return null;
        File dir = ChatFileTransfer.getImageDir(ChatManager.getContext());
        return new File(dir, "tmp_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
    }
}
