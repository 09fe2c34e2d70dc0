/*
 * Computes message digests of input streams, mainly MD5. md5Hex and md5Bytes take a fresh MD5
 * MessageDigest, updateDigest feeds it the whole stream in 1024-byte chunks until read returns -1,
 * and digestStream then finishes it, which also resets the digest. The stream is read to its end
 * but not closed.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要工具类
 */
public class Md5Utils {

    @Deprecated
    public Md5Utils() {
    }

    public static byte[] digestStream(MessageDigest digest, final InputStream data)
            throws IOException {
        updateDigest(digest, data);
        return digest.digest();
    }

    public static MessageDigest getDigestInstance(final String algorithm) {
        try {
            return MessageDigest.getInstance(algorithm);
        } catch (final NoSuchAlgorithmException e) {
            // An unknown algorithm becomes an unchecked IllegalArgumentException. MD5 is a
            // required algorithm on Java platforms, so getMd5Digest is not expected to reach this.
            throw new IllegalArgumentException(e);
        }
    }

    public static MessageDigest getMd5Digest() {
        return getDigestInstance("MD5");
    }

    public static byte[] md5Bytes(final InputStream data) throws IOException {
        return digestStream(getMd5Digest(), data);
    }

    public static String md5Hex(final InputStream data) throws IOException {
        return HexUtils.toHexString(md5Bytes(data));
    }

    public static MessageDigest updateDigest(MessageDigest digest, final InputStream data)
            throws IOException {
        final byte[] buffer = new byte[1024];
        int read = data.read(buffer, 0, 1024);

        while (read > -1) {
            digest.update(buffer, 0, read);
            read = data.read(buffer, 0, 1024);
        }

        return digest;
    }
}
