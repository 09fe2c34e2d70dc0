/*
 * Static helpers for a file picker. They launch the system file chooser, map a file name's
 * extension to an icon resource, copy streams, list a directory sorted with FileNameComparator,
 * filter that list by size, and format byte counts. filterFiles builds on listFilesSorted and
 * getFileLength, and getFileLength relies on isValidFile, so anything that is not an existing
 * regular file reports -1.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;

import com.leon.lfilepickerlibrary.R;

import java.io.File;
import java.io.FileFilter;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class FileUtils2 {

    public final static String TAG = "kh1";

    /**
     * @param onResultCallbackListener 真正做任务的Activity
     */
    public static void openFileChooser(@NonNull Activity onResultCallbackListener, int requestCode) {
        Intent intent;

        // From KitKat on, ACTION_OPEN_DOCUMENT with CATEGORY_OPENABLE restricts results to content
        // that can be opened as a stream; older releases fall back to ACTION_GET_CONTENT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
        } else {
            intent = new Intent();
            intent.setAction(Intent.ACTION_GET_CONTENT);
        }

        intent.setType("*/*");//设置筛选的类型

        // The chosen file comes back to the activity's onActivityResult under requestCode.
        onResultCallbackListener.startActivityForResult(intent, requestCode);
    }

    /**
     * Returns the text after the last dot. For example, "a.tar.gz" gives "gz", "notes." gives ""
     * and ".bashrc" gives "bashrc". A name with no dot logs a warning and yields "", and a null
     * name throws NullPointerException.
     */
    public static String getFileExtension(String fileName) {
        String extString = "";
        int iIndex = fileName.lastIndexOf(".");
        if (iIndex == -1) {
            Log.w(TAG, "不合法的文件名:" + fileName);
        } else {
            extString = fileName.substring(iIndex + 1, fileName.length());
        }
        return extString;
    }


    /**
     * 获得图标
     */
    public static int getFileTypeIcon(String fileName) {
        // Matching is case-insensitive, so "Photo.JPG" gets the jpg icon. getFileExtension returns
        // "" rather than null, and "" matches no branch, so it keeps the unknown icon.
        int Icon = R.drawable.lfilepickerlibrary_file_type_unknow;
        String extString = getFileExtension(fileName);
        if (extString != null) {
            String ext = extString.toLowerCase();
            if ("xls".equals(ext) || "xlsx".equals(ext)) {
                Icon = R.drawable.lfilepickerlibrary_file_type_excel;
            } else if ("gif".equals(ext)) {
                Icon = R.drawable.lfilepickerlibrary_file_type_gif;
            } else if ("html".equals(ext) || "htm".equals(ext)) {
                Icon = R.drawable.lfilepickerlibrary_file_type_html;
            } else if ("jpg".equals(ext) || "jpeg".equals(ext)) {
                Icon = R.drawable.lfilepickerlibrary_file_type_jpg;
            } else if ("mp4".equals(ext)) {
                Icon = R.drawable.lfilepickerlibrary_file_type_mp4;
            } else if ("pdf".equals(ext)) {
                Icon = R.drawable.lfilepickerlibrary_file_type_pdf;
            } else if ("png".equals(ext)) {
                Icon = R.drawable.lfilepickerlibrary_file_type_png;
            } else if ("ppt".equals(ext) || "pptx".equals(ext)) {
                Icon = R.drawable.lfilepickerlibrary_file_type_ppt;
            } else if ("rar".equals(ext)) {
                Icon = R.drawable.lfilepickerlibrary_file_type_rar;
            } else if ("txt".equals(ext)) {
                Icon = R.drawable.lfilepickerlibrary_file_type_txt;
            } else if ("apk".equals(ext)) {
                Icon = R.drawable.lfilepickerlibrary_file_type_apk;
            } else if ("doc".equals(ext) || "docx".equals(ext)) {
                Icon = R.drawable.lfilepickerlibrary_file_type_word;
            } else if ("zip".equals(ext) || "7z".equals(ext) || "gz".equals(ext) || "tar".equals(ext)) {
                Icon = R.drawable.lfilepickerlibrary_file_type_zip;
            } else {
                Icon = R.drawable.lfilepickerlibrary_file_type_unknow;
            }
        }
        return Icon;

    }

    /**
     * 把输入流的内容全部写入输出流（两个流都由调用者关闭）；成功返回true。
     */
    public static boolean copyStream(java.io.InputStream in, java.io.OutputStream out) {
        try {
            byte[] buf = new byte[8192];
            // Copies until read returns -1 or 0. An IOException from either stream is logged and
            // reported as false, and any bytes already written stay in the output.
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            out.flush();
            return true;
        } catch (java.io.IOException e) {
            Log.w("FileUtils2", e);
            return false;
        }
    }

    /**
     * 获取文件的大小
     */
    public static long getFileLength(File f) {
        // The -1 lets callers tell a null, missing or directory path apart from an empty file,
        // which reports 0.
        if (!isValidFile(f)) {
            return -1;
        }
        return f.length();
    }

    /**
     * 按文件大小过滤：isGreater 为 true 时去掉小于 sizeType 的文件，否则去掉大于 sizeType 的文件
     */
    public static List<File> filterFiles(String dirPath, FileFilter filter, boolean isGreater, long sizeType) {

        List<File> files = listFilesSorted(dirPath, filter);
        Iterator iterator = files.iterator();
        // Directories are always kept, because only regular files are tested. With sizeType 1024
        // and isGreater true, a 500-byte file is removed and a 2048-byte file is kept. With
        // isGreater false the reverse holds. A file of exactly 1024 bytes is kept either way.
        while (true) {
            File f;
            do {
                do {
                    if (!iterator.hasNext()) {
                        return files;
                    }
                    f = (File) iterator.next();
                } while (!f.isFile());
            } while (isGreater && getFileLength(f) >= sizeType);

            if (!isGreater && getFileLength(f) <= sizeType) {
                continue;
            }

            iterator.remove();
        }

    }

    /**
     * 有序文件列表
     */
    public static List<File> listFilesSorted(String dirPath, FileFilter filter) {
        File f = new File(dirPath);
        // listFiles returns null when the path is not a readable directory, and that case yields
        // an empty list instead.
        File[] paths = f.listFiles(filter);
        List fileList = new ArrayList();
        if (paths == null) {
            return new ArrayList();
        }
        for (int i = 0; i < paths.length; i++) {
            fileList.add(paths[i]);
        }
        // Sorted in place. The result is a fresh ArrayList, so the in-place iterator.remove in
        // filterFiles works on it.
        Collections.sort(fileList, new FileNameComparator());
        return fileList;
    }

    /**
     * 格式化文件大小
     */
    public static String formatFileSize(long size) {
        // Zero and negative sizes print as "0" with no unit, which also keeps log10 away from
        // non-positive input.
        if (size <= 0) {
            return "0";
        }

        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        // This is the base-1024 exponent. For 1536, log10(1536)/log10(1024) ≈ 1.06, which
        // truncates to 1. Then 1536/1024 = 1.5, which pattern "#" rounds half-even to "2", so the
        // result is "2 KB".
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#").format(size
                / Math.pow(1024.0, digitGroups))
                + " " + units[digitGroups];
    }

    /**
     * 检查文件是否可用
     */
    public static boolean isValidFile(File file) {
        return file != null && file.exists() && file.isFile();
    }


}
