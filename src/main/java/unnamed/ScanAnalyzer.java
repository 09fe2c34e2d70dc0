/*
 * Holds the ScanConfigBuilder it was built with; the reference is final for the analyzer's
 * lifetime.
 */
package unnamed;

/**
 * 扫码画面的分析器：按配置（ScanConfigBuilder，识别的条码格式和区域）识别画面中的条码，
 * 由扫码界面通过 ScanResultKeys.setAnalyzer() 使用。
 */
public class ScanAnalyzer {

    private final ScanConfigBuilder config;

    public ScanAnalyzer(ScanConfigBuilder config) {
        this.config = config;
    }
}
