/*
 * Plain holder that ReportConverter.toResult fills from the SDK's reply.
 */
package unnamed;

import java.util.Map;

/**
 * The answer to a data report.
 */
public class ReportResult {
    public boolean success;
    public String resultCode;
    public Map<String, String> resultData;
}
