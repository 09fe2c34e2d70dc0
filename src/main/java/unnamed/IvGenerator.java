/*
 * Returns an IV of the cipher's block size, copied from the upper half of a double-length buffer
 * built from the uuid's characters.
 */
package unnamed;

import android.text.TextUtils;

import java.security.SecureRandom;

import javax.crypto.Cipher;

public class IvGenerator {
	
    public static byte[] generateIv(Cipher cipher, String uuid) {

        SecureRandom random = new SecureRandom();

        int blockSize = cipher.getBlockSize();
        // A null or empty uuid is replaced by the text of a random number, which keeps the modulo
        // below from dividing by zero.
        uuid = TextUtils.isEmpty(uuid) ? String.valueOf(random.nextDouble()) : uuid;

        byte[] magicBytes = new byte[blockSize * 2];
        byte[] iv = new byte[blockSize];

        random.nextBytes(iv);
        for (int i = 1; i < magicBytes.length; i++) {
            magicBytes[i] = (byte) (uuid.codePointAt(i % uuid.length()) & 0x7F);
            if (i >= blockSize) {
                magicBytes[i] &= magicBytes[0];
            }
        }

        System.arraycopy(magicBytes, blockSize, iv, 0, blockSize);

        return iv;
    }

}
