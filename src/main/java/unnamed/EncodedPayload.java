/*
 * Abstract holder of type, flags, length and data bytes, whose subclasses implement run.
 */
package unnamed;

public abstract class EncodedPayload {
    public byte type;
    public byte flags;
    public byte[] data;
    public byte length;

    public abstract void run() throws Exception;
}
