/*
 * Static Android helpers cover clipboard copy, text formatting for durations and badges, app
 * metadata lookups, file MD5 and video length, soft keyboard control, email and network checks,
 * and saving bitmaps and videos to the shared gallery. Most methods catch exceptions and log them
 * under TAG. They report failure through a false, null or zero return rather than throwing. The
 * save paths use a MediaStore insert on Android 10 and above. Below that they write a file under
 * external storage and broadcast a media scan.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceUtils {
    public static final String TAG = "q80";

    /**
     * Returns true once the plain-text clip is set. Any exception, such as a missing clipboard
     * service, is logged and gives false.
     */
    public static boolean copyToClipboard(Context context, String clipString) {
        try {
            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setPrimaryClip(ClipData.newPlainText("text", clipString));
            return true;
        } catch (Exception e) {
            Log.w(TAG, e);
        }
        return false;
    }

    /**
     * @param duration duration in seconds
     */
    public static String formatDuration(int duration) {
        BigDecimal bdDuration = BigDecimal.valueOf(duration);
        BigDecimal nine = BigDecimal.valueOf(9);
        // bdTwo holds 60, which serves as the divisor for both seconds per minute and minutes per
        // hour.
        BigDecimal bdTwo = BigDecimal.valueOf(60);

        // For 3725 seconds: seconds = 3725 mod 60 = 5, minutes = (3720 / 60) mod 60 = 2, and hours
        // = 3720 / 3600 truncated = 1. The result is "01:02:05".
        BigDecimal bdSecond = bdDuration.divideAndRemainder(bdTwo)[1];
        BigDecimal bdMinute = bdDuration.subtract(bdSecond).divide(bdTwo).divideAndRemainder(bdTwo)[1];
        // Hours are not reduced any further, so 360000 seconds gives "100:00:00".
        BigDecimal bdHour = bdDuration.subtract(bdSecond).divideToIntegralValue(BigDecimal.valueOf(60 * 60));

        String ret = "";

        // The hour field appears only when there is at least one full hour, so 59 seconds gives
        // "00:59".
        if (bdHour.intValue() > 0) {
            // Values above nine print as they are. Zero to nine get a leading zero, so every field
            // has at least two digits.
            if (bdHour.compareTo(nine) > 0) {
                ret += bdHour.intValue() + ":";
            } else {
                ret += "0" + bdHour.intValue() + ":";
            }
        }

        if (bdMinute.compareTo(nine) > 0) {
            ret += bdMinute.intValue() + ":";
        } else {
            ret += "0" + bdMinute.intValue() + ":";
        }

        if (bdSecond.compareTo(nine) > 0) {
            ret += bdSecond.intValue();
        } else {
            ret += "0" + bdSecond.intValue();
        }

        return ret;
    }

    /**
     * Resolves the application label through its string resource ID. If the package info is not
     * found, the exception is logged and null is returned.
     */
    public static String getAppName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, e);
        }
        return null;
    }

    /**
     * Reads one string from the application's manifest meta-data. Any failure, including an
     * application with no meta-data bundle, leaves value null.
     */
    public static String getMetaDataString(Context context, String key) {
        String value = null;
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            value = appInfo.metaData.getString(key);

        } catch (Exception e) {
            Log.w(TAG, e);
        }
        return value;
    }

    /**
     * Counts 1 to 99 show as digits, anything above 99 shows as "99+", and zero or negative counts
     * give an empty string. For example, 150 gives "99+".
     */
    public static String formatBadgeCount(int unreadCount) {
        String text = "";
        if (unreadCount > 0 && unreadCount <= 99) {
            text = String.valueOf(unreadCount);
        } else if (unreadCount > 99) {
            text = "99+";
        }

        return text;
    }

    /**
     * Streams the file through Md5Utils.md5Hex and logs the elapsed milliseconds. A missing file
     * or a read error is logged and returns null. The stream is closed in finally whether hashing
     * succeeded or not.
     */
    public static String computeFileMd5(String file_path) {
        long begin_time = 0;
        String ret = null;
        FileInputStream in = null;
        Log.i(TAG, "【开始计算MD5】文件的md5码：" + file_path);
        try {
            begin_time = System.currentTimeMillis();
            in = new FileInputStream(file_path);
            ret = Md5Utils.md5Hex(in);
            Log.i(TAG, "【开始计算MD5】计算文件" + file_path
                    + "的md5码完成，md5=" + ret + "，耗时：" + (System.currentTimeMillis() - begin_time) + " ms!");
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    Log.e(TAG, e.getMessage(), e);
                }
            }
        }

        return ret;

    }

    /**
     * Reads the duration metadata as text and parses it with StringUtils2.parseLong. The method
     * returns 0 when the source can't be opened or parsing throws. Once created, the retriever is
     * released in finally.
     */
    public static long getVideoDuration(String videoPath) {
        long ret = 0;
        MediaMetadataRetriever mediaMetadataRetriever = null;
        try {
            mediaMetadataRetriever = new MediaMetadataRetriever();
            mediaMetadataRetriever.setDataSource(videoPath);

            ret = StringUtils2.parseLong(mediaMetadataRetriever
                    .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));

        } catch (Exception e) {
            Log.w(TAG, "获取视频时长失败，原因是：" + e.getMessage(), e);
        } finally {
            if (mediaMetadataRetriever != null) {
                try {
                    mediaMetadataRetriever.release();
                } catch (Exception e) {
                    Log.w(TAG, e);
                }
            }
        }

        return ret;
    }

    /**
     * Does nothing if either argument is null. Otherwise it hides the keyboard tied to the view's
     * window token, using the HIDE_NOT_ALWAYS flag.
     */
    public static void hideSoftInput(Activity activity, View editText) {
        if (activity != null && editText != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

            imm.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Requests the keyboard for the given view with no flags. Null arguments make the call a
     * no-op.
     */
    public static void showSoftInput2(Activity activity, View editText) {
        if (activity != null && editText != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

            inputMethodManager.showSoftInput(editText, 0);
        }
    }

    /**
     * Loads the string resource and fills its {0}, {1} placeholders from args under MessageFormat
     * rules. Single quotes in the resource therefore act as quoting characters, not literal text.
     */
    public static String getFormattedString(Context context, int id, Object... args) {
        return MessageFormat.format(context.getString(id), args);
    }



    public static boolean isValidEmail(String email) {
        Pattern p = Pattern.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");
        Matcher m = p.matcher(email);
        boolean b = m.matches();
        return b;
    }

    /**
     * Returns true as soon as any entry from getAllNetworkInfo is CONNECTED. It returns false when
     * the array is null or no entry is connected.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] infos = mConnectivityManager.getAllNetworkInfo();
        if (infos != null) {
            for (int i = 0; i < infos.length; i++) {
                if (infos[i].getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Starts an ACTION_VIEW intent for the parsed URL. There is no exception handling here, so
     * anything startActivity throws reaches the caller.
     */
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        context.startActivity(intent);
    }


    /**
     * Inserts a new JPEG row into the shared images collection and writes the bitmap at quality
     * 100 into the returned URI. It returns true once compress has run. Any exception is logged
     * and gives false, and the output stream is closed in finally.
     */
    public static boolean saveImageScoped(Context ctx, Bitmap bmpResult) {

        OutputStream outputStream = null;
        try {
            Uri imageCollection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

            // The display name is the current time in milliseconds followed by ".jpg".
            String displayName = System.currentTimeMillis() + ".jpg";

            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, displayName);
            contentValues.put(MediaStore.Images.Media.DESCRIPTION, displayName);
            //文件保存格式
            contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            // RELATIVE_PATH places the item under DCIM. This column exists only from Android 10,
            // and saveImage routes here only on that version and above.
            contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
            contentValues.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis());

            Uri imageUri = ctx.getContentResolver().insert(imageCollection, contentValues);
            outputStream = ctx.getContentResolver().openOutputStream(imageUri);

            bmpResult.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            return true;
        } catch (Exception e) {
            Log.w(TAG, e);
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    Log.w(TAG, e);
                }
            }
        }
        return false;
    }

    /**
     * Uses the MediaStore insert on Android 10 and above. Below that it writes the file directly
     * into DCIM/Camera.
     */
    public static boolean saveImage(Context ctx, Bitmap bmpResult) {
        if (OsVersionUtils.isAndroid10OrAbove()) {
            Log.i(TAG, "是andriod 10以上的手机哦！！！！！！！！");
            return saveImageScoped(ctx, bmpResult);
        }

        return saveImageToCameraDir(ctx, bmpResult);
    }

    /**
     * Copies a video file into the shared gallery. The result is whether FileUtils2.copyStream
     * reported success.
     */
    public static boolean saveVideoToGallery(Context context, String videoPath) {
        OutputStream outputStream = null;
        InputStream inputStream = null;
        // On Android 10 and above, inserts a video row under DCIM and streams the source file into
        // its URI. Any exception yields false after both streams are closed.
        if (OsVersionUtils.isAndroid10OrAbove()) {
            try {
                Uri imageCollection = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

                String displayName = System.currentTimeMillis() + ".mp4";

                ContentValues contentValues = new ContentValues();
                // The image column constants hold the same shared media column names as the video
                // ones, so they fill the video row correctly.
                contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, displayName);
                contentValues.put(MediaStore.Images.Media.DESCRIPTION, displayName);
                //文件保存格式
                contentValues.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
                contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
                contentValues.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis());

                Uri imageUri = context.getContentResolver().insert(imageCollection, contentValues);
                outputStream = context.getContentResolver().openOutputStream(imageUri);

                inputStream = new FileInputStream(videoPath);
                return FileUtils2.copyStream(inputStream, outputStream);
            } catch (Exception e) {
                Log.w(TAG, e);
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        Log.w(TAG, e);
                    }
                }

                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        Log.w(TAG, e);
                    }
                }
            }
            return false;
        }

        // Below Android 10, copies the video into Pictures under external storage. A media scan is
        // then broadcast so the gallery lists the new file.
        boolean succeed = false;
        String galleryPath = Environment.getExternalStorageDirectory()
                + File.separator
                + Environment.DIRECTORY_PICTURES
                + File.separator;
        try {
            Log.i(TAG, "》galleryPath=" + galleryPath);
            String name = System.currentTimeMillis() + ".mp4";
            // The target name is the current time in milliseconds plus ".mp4", placed directly in
            // the Pictures folder.
            String fileName = new File(galleryPath, name).toString();
            inputStream = new FileInputStream(videoPath);
            outputStream = new FileOutputStream(fileName);
            boolean copied = FileUtils2.copyStream(inputStream, outputStream);

            // 最后通知图库更新
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            File file = new File(fileName);
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            context.sendBroadcast(intent);

            succeed = copied;
        } catch (Exception e) {
            Log.w(TAG, e);
        } finally {
            // Both streams are closed whether the copy succeeded or threw.
            LogFileManager.closeQuietly(outputStream);
            LogFileManager.closeQuietly(inputStream);
        }
        return succeed;
    }

    /**
     * Writes the bitmap as a quality 100 JPEG into DCIM/Camera, then registers the path in the
     * images table and broadcasts a media scan. It returns true once all of these steps ran. Any
     * exception, such as a missing Camera directory that FileOutputStream can't create into, is
     * logged and gives false.
     */
    public static boolean saveImageToCameraDir(Context context, Bitmap bmpResult) {
        String galleryPath = Environment.getExternalStorageDirectory()
                + File.separator
                + Environment.DIRECTORY_DCIM
                + File.separator
                + "Camera"
                + File.separator;
        FileOutputStream fileOutputStream = null;
        try {
            Log.i(TAG, "》galleryPath=" + galleryPath);
            String name = System.currentTimeMillis() + ".jpg";

            File file = new File(galleryPath, name);
            String fileName = file.toString();

            fileOutputStream = new FileOutputStream(fileName);
            bmpResult.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);

            ContentValues contentValues = new ContentValues();
            // DATA holds the absolute file path, which is how this images row is tied to the file
            // just written.
            contentValues.put(MediaStore.Images.Media.DATA, fileName);
            contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);

            // 最后通知图库更新
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            context.sendBroadcast(intent);

            return true;
        } catch (Exception e) {
            Log.w(TAG, e);
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    Log.w(TAG, e);
                }
            }
        }
        return false;
    }
}
