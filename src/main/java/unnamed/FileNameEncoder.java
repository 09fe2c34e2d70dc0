/*
 * Makes the image file name from the lowercased md5 plus .jpg; for example, ABC1 gives abc1.jpg.
 */
package unnamed;

/**
 * 由图片内容的md5得到要发送的图片文件名（服务端与本地都用它）。
 */
public class FileNameEncoder {

    public static String encode(String md5) {
        return md5.toLowerCase() + ".jpg";
    }
}
