/*
 * Two operations: reportData may block and can be interrupted, while logCollect tells by its
 * boolean whether the content was accepted.
 */
package unnamed;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

/**
 * Sends data reports and collected logs.
 */
public interface ReportClient {
    DataReportResult reportData(DataReportRequest request) throws InterruptedException;

    boolean logCollect(String content);
}
