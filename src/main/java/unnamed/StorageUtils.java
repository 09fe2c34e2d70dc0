package unnamed;

import android.os.Environment;

/**
 * <p>Storage</p>
 */

public final class StorageUtils {

    /**
     * Static helpers only; even reflective instantiation throws.
     */
    private StorageUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 判断 sd 卡是否挂载
     *
     * @return true sd 卡已挂载，否则 false
     */
    public static boolean isSdCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }



}
