/*
 * Combines a static helper that reads the scan text back from a result Intent with chainable
 * capture settings. Each setter returns this; the flags default to false and the analyzer to null
 * until set.
 */
package unnamed;

import android.content.Intent;

/**
 * 扫码界面的扫码设置（由 CaptureActivity 提供），以及扫码结果在 Intent 中的传递：
 * 扫码界面把识别出的内容以 {@link #SCAN_RESULT} 为键放进结果 Intent 返回给调用方。
 */
public class ScanResultKeys {

    /** 结果 Intent 中扫码内容的键 */
    public static final String SCAN_RESULT = "SCAN_RESULT";

    /** 识别成功时是否播放提示音 */
    private boolean playBeep;
    /** 识别成功时是否振动 */
    private boolean vibrate;
    /** 是否自动放大（二维码太小时） */
    private boolean needAutoZoom;
    /** 识别用的分析器 */
    private ScanAnalyzer analyzer;

    /**
     * @return 扫码界面返回的扫码内容，没有时为null
     */
    public static String parseScanResult(Intent data) {
        // A null Intent gives null instead of throwing, and an Intent without the extra also gives
        // null.
        return data == null ? null : data.getStringExtra(SCAN_RESULT);
    }

    /**
     * 同 parseScanResult()。
     */
    public static String getScanResult(Intent data) {
        return parseScanResult(data);
    }

    public ScanResultKeys setPlayBeep(boolean playBeep) {
        this.playBeep = playBeep;
        return this;
    }

    public ScanResultKeys setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
        return this;
    }

    public ScanResultKeys setNeedAutoZoom(boolean needAutoZoom) {
        this.needAutoZoom = needAutoZoom;
        return this;
    }

    /**
     * The analyzer carries its own ScanConfigBuilder, so format and frame settings travel with it
     * rather than with these flags.
     */
    public ScanResultKeys setAnalyzer(ScanAnalyzer analyzer) {
        this.analyzer = analyzer;
        return this;
    }
}
