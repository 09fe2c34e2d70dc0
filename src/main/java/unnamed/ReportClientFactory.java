/*
 * Returns an anonymous ReportClient bound to one SharedPreferences file per app name. reportData
 * turns a request's fields into JSON and stores it, and logCollect stores raw text. Each entry
 * goes under a prefixed key made from the current time in milliseconds.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import org.json.JSONObject;

/**
 * Creates the report client of an app. No report server is configured, so the client keeps the reports
 * and collected logs on the device (SharedPreferences "report_&lt;app&gt;") and answers that they were not sent.
 */
public class ReportClientFactory {

    public static ReportClient create(Context context, String app) {
        final SharedPreferences sp = context.getApplicationContext()
                .getSharedPreferences("report_" + app, Context.MODE_PRIVATE);
        return new ReportClient() {
            @Override
            public DataReportResult reportData(DataReportRequest request) {
                DataReportResult result = new DataReportResult();
                // A null request is answered with EMPTY_REQUEST, and nothing is stored.
                if (request == null) {
                    result.success = false;
                    result.resultCode = "EMPTY_REQUEST";
                    return result;
                }
                JSONObject json = new JSONObject();
                // The maps are copied into nested JSON objects. A JSONException stops filling, but
                // the partial object is still stored below.
                try {
                    json.put("bizType", request.bizType);
                    json.put("rpcVersion", request.rpcVersion);
                    json.put("os", request.os);
                    if (request.bizData != null) {
                        json.put("bizData", new JSONObject(request.bizData));
                    }
                    if (request.deviceData != null) {
                        json.put("deviceData", new JSONObject(request.deviceData));
                    }
                } catch (org.json.JSONException ignore) {
                }
                // Two reports stored in the same millisecond share a key, so the later one
                // replaces the earlier; apply writes in the background.
                sp.edit().putString("report_" + System.currentTimeMillis(), json.toString()).apply();
                // Even a stored report is answered as unsuccessful, with NOT_SENT.
                result.success = false;
                result.resultCode = "NOT_SENT";
                return result;
            }

            @Override
            public boolean logCollect(String content) {
                if (content == null) {
                    return false;
                }
                // Returns true once the write is queued; only null content is refused.
                sp.edit().putString("log_" + System.currentTimeMillis(), content).apply();
                return true;
            }
        };
    }
}
