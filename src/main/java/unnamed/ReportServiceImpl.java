/*
 * Lazily created report service backed by one shared ReportClient. send converts the input to a
 * DataReportRequest, calls the client and converts the reply back. logCollect passes its content
 * straight to the client.
 */
package unnamed;

import android.content.Context;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;

import org.json.JSONException;

public class ReportServiceImpl implements ReportService{

	public static ReportClient reportClient;
	
	public static ReportService reportService;

	public static ReportService getInstance(Context context, String app){

		// A null context yields null even after the service exists.
		if(context == null){
			return null;
		}
		// Only the first call with a non-null context creates the client, so later context and app
		// values are ignored.
		if(reportService == null){
			reportClient = ReportClientFactory.create(context, app);
			reportService = new ReportServiceImpl();
		}
		return reportService;
	}

	@Override
	public ReportResult send(ReportInput input) throws InterruptedException {
		DataReportRequest request = ReportConverter.toRequest(input);
		return ReportConverter.toResult(reportClient.reportData(request));
	}

	@Override
	public boolean logCollect(String content) throws JSONException {
		return reportClient.logCollect(content);
	}
}
