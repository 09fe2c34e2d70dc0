/*
 * Interface with two operations: logCollect takes report text and returns a flag, and send turns
 * an input into a result.
 */
package unnamed;

import org.json.JSONException;

public interface ReportService
{
	public boolean logCollect(String defiviteReportContent)
		throws JSONException;

	public ReportResult send(ReportInput input)
		throws InterruptedException;
}
