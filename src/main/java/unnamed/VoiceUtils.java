/*
 * Reads a media file's duration metadata and rounds the milliseconds to whole seconds (1499 gives
 * 1, 1500 gives 2). Unreadable files and missing metadata give 0, and the retriever is released on
 * every path.
 */
package unnamed;

import android.media.MediaMetadataRetriever;
import android.util.Log;

/**
 * 语音文件的信息.
 */
public class VoiceUtils {

    /** 语音文件的时长（秒，四舍五入），读不到时为0 */
    public static int getDuration(String path) {
        MediaMetadataRetriever r = new MediaMetadataRetriever();
        try {
            r.setDataSource(path);
            String ms = r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return ms == null ? 0 : (int) Math.round(Long.parseLong(ms) / 1000.0);
        } catch (Exception e) {
            Log.w("VoiceUtils", "无法读取时长：" + path);
            return 0;
        } finally {
            try {
                r.release();
            } catch (Exception ignored) {
            }
        }
    }
}
