/*
 * Pairs encrypt and decrypt around one AES key derived from KEY_SEED. Both return null for null
 * input. decrypt also returns null for any text that fails to decode, decrypt or unpad, while
 * encrypt logs its failures before returning null. decrypt expects exactly the layout encrypt
 * writes.
 */
package unnamed;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC encryption of text to Base64 (the random IV is stored in front of the cipher text).
 */
public class CryptoUtils {
    public static final String KEY_SEED = "unnamed.SecureStorage";

    public static String encrypt(String plain) {
        if (plain == null) {
            return null;
        }
        try {
            // A fresh random IV on every call means the same plain text gives a different output
            // each time.
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key(), new IvParameterSpec(iv));
            byte[] enc = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            // Example: "abc" is 3 bytes and padding makes one 16-byte block. Adding the 16-byte IV
            // gives a 32-byte buffer, which is 44 Base64 characters.
            byte[] out = new byte[iv.length + enc.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(enc, 0, out, iv.length, enc.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            ErrorLogger.log(e);
            return null;
        }
    }

    /** The plain text, or null when the text was not written by {@link #encrypt(String)}. */
    public static String decrypt(String encoded) {
        if (encoded == null) {
            return null;
        }
        try {
            byte[] in = Base64.decode(encoded, Base64.NO_WRAP);
            // Input no longer than the IV cannot hold a cipher block, so it is rejected before any
            // cipher work.
            if (in.length <= 16) {
                return null;
            }
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key(), new IvParameterSpec(in, 0, 16));
            return new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Bad Base64, a wrong key and broken padding all end here as null, with no logging.
            return null;
        }
    }

    public static SecretKeySpec key() throws Exception {
        // The key is the first 16 bytes of the SHA-256 digest of the seed, an AES-128 key. It is
        // rebuilt identically on every call.
        byte[] d = MessageDigest.getInstance("SHA-256").digest(KEY_SEED.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(d, 0, 16, "AES");
    }
}
