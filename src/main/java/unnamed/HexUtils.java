/*
 * Encodes bytes as lowercase hex. Masking with 0x0f after the shift keeps negative bytes in 0..15,
 * so byte -1 maps to "ff".
 */
package unnamed;

/**
 * 十六进制编码工具
 */
public class HexUtils {

    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    /**
     * 每个字节两位小写十六进制字符
     */
    public static String toHexString(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            out[i * 2] = DIGITS[(bytes[i] >> 4) & 0x0f];
            out[i * 2 + 1] = DIGITS[bytes[i] & 0x0f];
        }
        return new String(out);
    }
}
