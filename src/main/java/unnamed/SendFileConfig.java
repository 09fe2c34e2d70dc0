package unnamed;

import java.io.File;

/**
 * 文件消息的发送设置.
 */
public class SendFileConfig {

    /** 从content Uri读出的文件复制到的目录（以分隔符结尾） */
    public static String getCopyDir() {
        File base = ChatManager.getContext().getExternalFilesDir(null) != null
                ? ChatManager.getContext().getExternalFilesDir(null) : ChatManager.getContext().getFilesDir();
        File dir = new File(base, "im/file");
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    /** 文件选择器可选的MIME类型：任意文件 */
    public static String[] getFileFilter() {
        return new String[]{"*/*"};
    }
}
