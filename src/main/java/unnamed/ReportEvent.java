/*
 * Immutable record of one SDK-usage report, whose toString prints all four values.
 */
package unnamed;

/**
 * A report that an SDK is in use: which client, which SDK version, which device.
 */
public class ReportEvent {
    public final String clientId;
    public final String sdkVersion;
    public final String deviceId;
    /**
     * Taken from System.currentTimeMillis at construction, so it records when the event object was
     * made, not when it is sent.
     */
    public final long time = System.currentTimeMillis();

    public ReportEvent(String clientId, String sdkVersion, String deviceId) {
        this.clientId = clientId;
        this.sdkVersion = sdkVersion;
        this.deviceId = deviceId;
    }

    @Override
    public String toString() {
        return "ReportEvent{clientId=" + clientId + ", sdkVersion=" + sdkVersion + ", deviceId=" + deviceId
                + ", time=" + time + '}';
    }
}
