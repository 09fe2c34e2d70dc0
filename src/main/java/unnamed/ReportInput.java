/*
 * Mutable report holder that ReportConverter.toRequest copies into the SDK request; both maps
 * start empty rather than null.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * One data report: what kind of business data it is and the data itself.
 */
public class ReportInput {
    public String os = "android";
    public String rpcVersion;
    public String bizType;
    public Map<String, String> bizData = new HashMap<>();
    public Map<String, String> deviceData = new HashMap<>();
}
