/*
 * Thin wrappers over HashUtils. hashBytes first Base64-encodes the bytes without line breaks
 * through ByteUtils.
 */
package unnamed;

import android.util.Base64;

public class Encryptor {
    public String hashKey(String input) {
        return HashUtils.deriveKey(input);
    }

    public String hash(String deriveKey) {
        return HashUtils.digest(deriveKey);
    }

    public String hashBytes(byte[] data) {
        return HashUtils.digest(ByteUtils.encode(data, Base64.NO_WRAP));
    }
}
