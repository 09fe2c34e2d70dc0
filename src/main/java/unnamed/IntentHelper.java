/*
 * Builds the intent for the short-video player and unpacks it. The four values go in under
 * separate keys and come back out as one positional list.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.mivator.channel.app.im.eva.shortvideo.ShortVideoPlayerActivity;

import java.util.ArrayList;

/**
 * 短视频播放界面的参数：来源类型（0本地文件、2服务端文件）、视频来源（本地路径或服务端文件名）、
 * 保存目录、文件名。
 */
public class IntentHelper {
    public static final String EXTRA_SOURCE_TYPE = "__sourceType__";
    public static final String EXTRA_VIDEO_SRC = "__videoSrc__";
    public static final String EXTRA_SAVED_DIR = "__savedDir__";
    public static final String EXTRA_FILE_NAME = "__fileName__";

    /**
     * The sourceType value decides how videoSrc is read: a local path for 0, a server file name
     * for 2.
     */
    public static Intent createIntent(Context context, int sourceType, String videoSrc, String savedDir, String fileName) {
        Intent intent = new Intent(context, ShortVideoPlayerActivity.class);
        intent.putExtra(EXTRA_SOURCE_TYPE, sourceType);
        intent.putExtra(EXTRA_VIDEO_SRC, videoSrc);
        intent.putExtra(EXTRA_SAVED_DIR, savedDir);
        intent.putExtra(EXTRA_FILE_NAME, fileName);
        return intent;
    }

    /** 按顺序：来源类型（Integer）、视频来源、保存目录、文件名 */
    public static ArrayList<Object> getArgs(Intent intent) {
        // The list always has four elements; a missing source type reads as 0, and missing strings
        // become null entries.
        ArrayList<Object> args = new ArrayList<>();
        args.add(intent.getIntExtra(EXTRA_SOURCE_TYPE, 0));
        args.add(intent.getStringExtra(EXTRA_VIDEO_SRC));
        args.add(intent.getStringExtra(EXTRA_SAVED_DIR));
        args.add(intent.getStringExtra(EXTRA_FILE_NAME));
        return args;
    }
}
