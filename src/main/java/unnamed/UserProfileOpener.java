/*
 * openImage branches on ImClient's online state. Online, it starts a download intent for the
 * buildAdUrl address, targeting getImageDir. Offline, it views the newest file in that directory
 * whose name starts with the user id and an underscore. If the default cache directory is missing,
 * getImageDir returns null and findLatestImage then also returns null.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import java.io.File;
import java.util.Observer;

/**
 * 打开广告页面或本地图片的辅助类。
 */
public class UserProfileOpener {

    /**
     * 返回广告页面的URL。
     */
    public static String buildAdUrl(String userId) {
        // The userId is concatenated without URL encoding.
        return AppConstants.BASE_URL + "?action=ad&user_uid=" + userId + "&enforceDawnload=1";
    }

    public static String getImageDir(Context context) {
        File imageDir = AvatarHelper.getDefaultCacheDir();

        if (imageDir == null || !imageDir.exists()) {
            return null;
        }

        // Only the cache directory's existence is tested; the appended subfolder is neither
        // checked nor created here.
        String targetPath = imageDir.getAbsolutePath() + "/";
        return targetPath + "rainbowchatx_pro/img";
    }

    //查找本地文件名以"用户ID_"开头的最新文件
    public static File findLatestImage(Context context, String fromUserId) {
        String imageDirPath = getImageDir(context);
        if (imageDirPath == null) {
            return null;
        }
        File imageDir = new File(imageDirPath);
        if (fromUserId == null || !imageDir.exists()) {
            return null;
        }
        File[] imageFiles = imageDir.listFiles();
        if (imageFiles == null || imageFiles.length <= 0) {
            return null;
        }

        File latestImage = null;
        for (File file : imageFiles) {
            String name = file.getName();
            // The owner id is the text before the first underscore. "42_a.jpg" and "42_b_c.png"
            // both belong to user 42, while "420_x.jpg" does not.
            int index = name.indexOf("_");
            if (name != null && index != -1) {
                String userId = name.substring(0, index);
                if (userId != null && userId.equals(fromUserId)) {
                    //以修改时间为准获取最新图片
                    if (latestImage == null) {
                        latestImage = file;
                    } else if (file.lastModified() > latestImage.lastModified()) {
                        latestImage = file;
                    }
                }
            }
        }
        return latestImage;

    }

    //在线时下载广告页面，否则打开本地最新的图片
    public static void openImage(Activity context, String userId, Observer observer) {
        if (ImClient.getInstance().isOnline()) {
            context.startActivity(FileIntents.createDownloadIntent(context, UserProfileOpener.buildAdUrl(userId), getImageDir(context)));
        } else {
            File file = findLatestImage(context, userId);
            // Offline with no matching file, nothing is opened and the caller gets no signal.
            if (file != null) {
                context.startActivity(FileIntents.createViewIntent(context, file.getAbsolutePath()));
            }
        }
    }

}
