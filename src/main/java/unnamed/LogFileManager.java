/*
 * Builds the app's storage paths (apk, download, screenshot and log folders) under a per-app
 * directory that init derives from the external files dir. It also appends timestamped lines to
 * log files and prunes old logs and screenshots. The directory getters create their folder on
 * demand and read the static appDir, so init has to run before any of them. writeLog ties the
 * parts together: it creates the day's file when missing, triggers both clean-ups at that moment,
 * then appends.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @descr    日志文件保存目录获取
 */
public class LogFileManager {
    /////////////////////////////////////////////////////
    // log文件处理
    public static String appDir;
    /**
     * Absolute path of the app's external files directory. appDir is this path plus the app name.
     */
    public static String baseDir;

    /**
     * yyyy-MM-dd
     */
    public static final ThreadLocal<SimpleDateFormat> dateFormat = new ThreadLocal<SimpleDateFormat>() {
        // SimpleDateFormat is not thread-safe, so each thread gets its own instance.
        @Override
        @SuppressLint("SimpleDateFormat")
        public SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd");
        }
    };

    /**
     * 创建目录
     */
    public static boolean mkdirsIfAbsent(final String path) {
        File file = new File(path);
        // Returns true whenever the path already exists, even if it is a plain file rather than a
        // directory.
        if (!file.exists()) {
            return file.mkdirs();
        } else {
            return true;
        }
    }

    /**
     * 删除指定目录下过期的log文件
     *
     * @param retention 日志留存天数
     */
    public static void deleteExpiredFiles(int retention, String path) {
        File logFile = new File(path);
        if (logFile.exists() && logFile.isDirectory() && logFile.listFiles() != null) {
            for (File file : logFile.listFiles()) {
                if (file.isFile()) {//判断是否为文件
                    // Expects names of the form log_yyyy-MM-dd; the prefix is stripped and the
                    // rest is parsed as a date.
                    String dateStr = getFileNameWithoutExt(file.getAbsolutePath()).replace("log_", "");
                    try {
                        Date fileDate = dateFormat.get().parse(dateStr);
                        long time = System.currentTimeMillis();
                        // Whole days by integer division: a file dated 36 hours ago counts as 1
                        // day. It is removed once that count reaches retention.
                        long days = (time - fileDate.getTime()) / (1000 * 60 * 60 * 24);
                        if (days >= retention) {
                            file.delete();//删除该文件
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                        // A file whose name cannot be parsed as a date is deleted as well.
                        file.delete();//删除该文件
                    }
                }
            }
        }
    }


    /*
    清理过期文件
     */
    public static void deleteExpiredScreenshots(int retention) {
        final String screenShotDirPath = getScreenShotDir();
        File fileDir = new File(screenShotDirPath);
        if (fileDir.exists() && fileDir.isDirectory() && fileDir.listFiles() != null) {
            for (File file : fileDir.listFiles()) {
                if (file.isFile()) {//判断是否为文件
                    try {
                        String dateStr = getFileNameWithoutExt(file.getAbsolutePath());
                        if (dateStr.length() > 13) {
                            // The last 13 characters are taken as an epoch-millisecond timestamp;
                            // millisecond values of this era have 13 digits.
                            dateStr = dateStr.substring(dateStr.length() - 13);
                        } else {
                            file.delete();
                        }
                        long fileDate = Long.parseLong(dateStr);
                        long time = System.currentTimeMillis();
                        // Same whole-day arithmetic as for log files: the age in ms is divided by
                        // 86,400,000.
                        long days = (time - fileDate) / (1000 * 60 * 60 * 24);
                        if (days >= retention) {
                            file.delete();//删除该文件
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any failure, such as a non-numeric suffix, deletes the screenshot.
                        file.delete();//删除该文件
                    }
                }
            }
        }
    }

    public static String getApkDir() {
        String apkDir = appDir + File.separator + "apk";
        mkdirsIfAbsent(apkDir);
        return apkDir;
    }

    public static String getApkPath() {
        return getApkDir() + File.separator + getApkFileName();
    }

    public static String getApkFileName() {
        // The name changes daily, for example apk_yyyy-MM-dd.apk.
        return "apk_" + getCurrentDate() + ".apk";
    }

    public static String getDownloadDir() {
        String downloadDir = appDir + File.separator + "download";
        mkdirsIfAbsent(downloadDir);
        return downloadDir;
    }

    public static String getDownloadPath(String fileName) {
        return getDownloadDir() + File.separator + fileName;
    }

    /**
     * 获得文件名称（不包含扩展名）
     */
    public static String getFileNameWithoutExt(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return fileName;
        }
        int index1 = fileName.lastIndexOf(".");
        int index2 = fileName.lastIndexOf(File.separator);

        //没有目录分隔符 或 没有扩展名
        if (index2 == -1) {
            // With no separator, only the extension is cut: "c.txt" gives "c", and "c" stays "c".
            return (index1 != -1) ? fileName.substring(0, index1) : fileName;
        }
        if (index1 == -1) {
            return fileName.substring(index2 + 1);
        }

        // A dot before the last separator is part of a folder, not an extension: "/a.b/c" gives
        // "c", and "/a/b/c.txt" gives "c".
        return (index2 < index1) ? fileName.substring(index2 + 1, index1) : fileName.substring(index2 + 1);
    }

    public static String getCurrentDate() {
        return dateFormat.get().format(new Date());
    }

    public static String getNowDate() {
        return getCurrentDate();
    }

    /**
     * A public download path that does not overwrite an existing file.
     */
    public static String getPublicDownloadPathExt(String fileName) {
        // Delegates to getUniqueDownloadPath, so an existing file is never overwritten.
        return getUniqueDownloadPath(fileName);
    }

    public static String getPublicDownloadPath(String fileName) {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + fileName;
    }

    public static String getUniqueDownloadPath(String fileName) {
        String currentDownloadPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + fileName;
        String newFileName = fileName;
        int i = 1;
        // Loops until a free name is found. For "report.pdf" the candidates are report(1).pdf,
        // report(2).pdf and so on.
        while (isFileExists(currentDownloadPath)) {
            String[] strings = fileName.split("\\.");
            if (strings.length == 2) {
                newFileName = strings[0] + "(" + i + ")" + "." + strings[1];
            } else {
                // Names without exactly one dot get a prefix, and it is applied to the previous
                // candidate: "a.tar.gz" becomes 1_a.tar.gz, then 2_1_a.tar.gz.
                newFileName = i + "_" + newFileName;
            }
            currentDownloadPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + newFileName;
            i++;
        }

        return currentDownloadPath;
    }

    public static String getScreenShotDir() {
        String screenShotDir = appDir + File.separator + "screenShot";
        mkdirsIfAbsent(screenShotDir);
        return screenShotDir;
    }

    public static String getLogDir() {
        String logDir = appDir + File.separator + "log";
        mkdirsIfAbsent(logDir);
        return logDir;
    }

    public static void init(Context context, String appName) {
        File appDir = context.getExternalFilesDir(null);
        File externalDownloadDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        LogFileManager.baseDir = appDir.getAbsolutePath();
        String externalDownloadDir1 = externalDownloadDir.getAbsolutePath();
        // This sets the base directory used by every get*Dir method.
        LogFileManager.appDir = baseDir + File.separator + appName;
    }

    public static boolean isFileExists(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }

        File file = new File(filePath);
        // Returns false for null, empty paths and directories.
        return file.exists() && file.isFile();
    }

    /**
     * close some io stream
     *
     * @param closeable
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 记录log文件（手动调用）
     *
     * @param log      日志内容
     * @param fileName 日志文件名称
     */
    public static synchronized void writeLog(String log, String fileName) {
        StringBuilder builder = new StringBuilder();
        final String time = getCurrentTimeString() + " " + log + "\n";
        builder.append(time);
        // 判断SD卡是否可用
        final String state = Environment.getExternalStorageState();
        // Nothing is written unless external storage is mounted; the state is logged instead.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            FileWriter fileWriter = null;
            String logDir = getLogDir();
            String filePath = logDir + File.separator + fileName;
            try {
                // Clean-up runs only when a new log file is created, which in practice is once per
                // new file name rather than on every write.
                if (!isFileExists(filePath)) {
                    File file = new File(filePath);
                    mkdirsIfAbsent(file.getParent());
                    file.createNewFile();
                    deleteExpiredFiles(LogRetention.FILE_RETENTION_DAYS, logDir);
                    deleteExpiredScreenshots(LogRetention.SCREENSHOT_RETENTION_DAYS);
                }
                File path = new File(logDir);
                File file = new File(path, fileName);
                // The true flag opens the file in append mode, so earlier lines are kept.
                fileWriter = new FileWriter(file, true);
                fileWriter.write(builder.toString());
            } catch (IOException ex) {
                LogUtil.logger.error("log save err : " + ex.toString());
                ex.printStackTrace();
            } finally {
                // The writer is closed in every case, including when opening it failed and it is
                // still null.
                closeQuietly(fileWriter);
            }

        } else {
            LogUtil.logger.error("log save err State : " + state);
        }
    }

    public static String getCurrentTimeString() {
        // A fresh formatter is built on each call, which avoids sharing a non-thread-safe
        // SimpleDateFormat.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date();
        return format.format(curDate);
    }
}
