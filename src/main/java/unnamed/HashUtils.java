/*
 * Hashes a string's UTF-8 bytes with a named MessageDigest algorithm and writes the digest as
 * lowercase hex, two characters per byte. deriveKey uses SHA-1 (40 characters) and digest uses
 * SHA-256 (64 characters). Null input gives null.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hex digests of strings.
 */
public class HashUtils {

    /** SHA-1 of the text as lowercase hex: a short key derived from the input. */
    public static String deriveKey(String input) {
        return hex("SHA-1", input);
    }

    /** SHA-256 of the text as lowercase hex. */
    public static String digest(String input) {
        return hex("SHA-256", input);
    }

    public static String hex(String algorithm, String input) {
        if (input == null) {
            return null;
        }
        try {
            byte[] d = MessageDigest.getInstance(algorithm).digest(input.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(d.length * 2);
            for (byte b : d) {
                // Masking keeps each nibble in 0..15 despite the byte's sign, so byte -1 becomes
                // "ff".
                sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // An unknown algorithm name is raised as an unchecked exception.
            throw new IllegalStateException(e);
        }
    }
}
