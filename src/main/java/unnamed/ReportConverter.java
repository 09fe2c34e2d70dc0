/*
 * Maps the app's report objects onto the SDK's RPC request model and maps the SDK's reply back,
 * copying field by field. Each direction returns null for null input rather than an empty object.
 */
package unnamed;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

/**
 * Copies between the project's report types and the SDK's request/result models.
 */
public class ReportConverter {

    public static DataReportRequest toRequest(ReportInput input) {
        if (input == null) {
            return null;
        }
        DataReportRequest request = new DataReportRequest();
        request.os = input.os;
        request.rpcVersion = input.rpcVersion;
        request.bizType = input.bizType;
        // The same map object is shared, not copied, so edits through the request also change
        // input.bizData. The same holds for deviceData below and for resultData in toResult.
        request.bizData = input.bizData;
        request.deviceData = input.deviceData;
        return request;
    }

    public static ReportResult toResult(DataReportResult result) {
        if (result == null) {
            return null;
        }
        ReportResult out = new ReportResult();
        out.success = result.success;
        out.resultCode = result.resultCode;
        out.resultData = result.resultData;
        return out;
    }
}
