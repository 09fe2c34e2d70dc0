/*
 * Static settings for sending files: a copy directory under the app's im/file folder and a picker
 * filter.
 */
package unnamed;

import java.io.File;

/**
 * 文件消息的发送设置.
 */
public class SendFileConfig {

    /** 从content Uri读出的文件复制到的目录（以分隔符结尾） */
    public static String getCopyDir() {
        // The trailing separator lets callers append a file name directly.
        return ChatFileTransfer.getDir(ChatManager.getContext(), "im/file").getAbsolutePath() + File.separator;
    }

    /** 文件选择器可选的MIME类型：任意文件 */
    public static String[] getFileFilter() {
        return new String[]{"*/*"};
    }
}
