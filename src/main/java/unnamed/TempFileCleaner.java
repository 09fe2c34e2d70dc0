/*
 * Deletes one regular file by path. Directories are never removed because isFile must hold first,
 * and a failed delete also returns false.
 */
package unnamed;

import java.io.File;

/**
 * 删除不再需要的临时文件（如放弃发送的录像）。
 */
public class TempFileCleaner {

    /** @return 是否已删除（路径为空或文件不存在时为false） */
    public static boolean delete(String path) {
        if (path == null || path.isEmpty()) return false;
        File f = new File(path);
        return f.isFile() && f.delete();
    }

    /** 同delete，用于发送失败或取消后清理录像文件 */
    public static boolean deleteFile(String path) {
        return delete(path);
    }
}
