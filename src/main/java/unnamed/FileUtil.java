/*
 * Small helpers for extracting parts of file names and copying a file onto another path.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件名与文件复制.
 */
public class FileUtil {

    /** 文件名最后一个点之后的扩展名；没有扩展名时为null */
    public static String getExtension(String fileName) {
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        // archive.tar.gz gives gz, while a name without a dot, or a null name, gives null.
        return dot < 0 ? null : fileName.substring(dot + 1);
    }

    /** 路径最后一个分隔符之后的文件名 */
    public static String getFileName(String path) {
        return path == null ? null : new File(path).getName();
    }

    /** 把from复制为to（覆盖），成功返回true */
    public static boolean copyFile(File from, File to) throws IOException {
        File parent = to.getParentFile();
        // Missing parent folders are created first, and the output stream replaces any existing
        // file.
        if (parent != null) parent.mkdirs();
        try (FileInputStream in = new FileInputStream(from); FileOutputStream out = new FileOutputStream(to)) {
            return FileUtils2.copyStream(in, out);
        }
    }
}
