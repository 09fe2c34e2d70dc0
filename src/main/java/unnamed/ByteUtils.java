/*
 * Wraps android.util.Base64 so that a null byte array yields null instead of text.
 */
package unnamed;

import android.util.Base64;

public class ByteUtils {

    /** Base64 text of the bytes, with android.util.Base64 flags. */
    public static String encode(byte[] data, int flags) {
        return data == null ? null : Base64.encodeToString(data, flags);
    }
}
