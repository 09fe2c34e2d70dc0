/*
 * Equal md5 and duration give equal names, e.g. "AB12" and 15000 give "ab12_15000.mp4".
 */
package unnamed;

/**
 * 录好的短视频的文件名：由内容md5与时长组成，保证唯一。
 */
public class TempFileNamer {

    public static String buildFileName(long durationMs, String md5) {
        return md5.toLowerCase() + "_" + durationMs + ".mp4";
    }
}
