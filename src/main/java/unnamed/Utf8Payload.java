/*
 * On run, stores the text's UTF-8 bytes as data with type 1 and their count as a byte length.
 */
package unnamed;

public final class Utf8Payload extends EncodedPayload {

    public final String text;

    public Utf8Payload(String text) {
        this.text = text;
    }

    @Override
    public void run() throws Exception {
        type = 1;
        byte[] utf8Bytes = text.getBytes("UTF-8");
        data = utf8Bytes;
        // Length counts bytes, not characters: "é" gives 2.
        length = (byte) utf8Bytes.length;
    }
}
