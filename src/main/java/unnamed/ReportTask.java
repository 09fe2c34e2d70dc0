/*
 * TimerTask that calls sdkInfo.prepare() before reading the client id, SDK version and device id
 * into a ReportEvent. It then hands that event to EventReporter's shared instance.
 */
package unnamed;

import java.util.TimerTask;

public final class ReportTask extends TimerTask {
    public SdkInfo sdkInfo;

    public ReportTask(SdkInfo sdkInfo) {
        this.sdkInfo = sdkInfo;
    }

    @Override
    public final void run() {
        this.sdkInfo.prepare();
        String clientId = this.sdkInfo.getClientId();
        String sdkVersion = this.sdkInfo.getSdkVersion();
        ReportEvent event = new ReportEvent(clientId,sdkVersion,this.sdkInfo.getDeviceId());
        EventReporter.getInstance().report(event);
    }
}
