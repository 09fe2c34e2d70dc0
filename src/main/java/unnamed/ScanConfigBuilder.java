/*
 * Fluent scan settings: each setter stores its value and returns the same builder so calls can be
 * chained, and a later call overwrites an earlier one. Unset fields keep Java defaults, except the
 * frame ratio, which starts at 0.8.
 */
package unnamed;

import com.google.zxing.DecodeHintType;

import java.util.Map;

/**
 * 扫码识别的配置：识别哪些条码格式，以及扫码框（识别区域）的大小和位置。
 */
public class ScanConfigBuilder {

    /** ZXing 解码参数（见 ScanStyle） */
    private Map<DecodeHintType, Object> hints;
    /** true 表示整个画面都识别，否则只识别扫码框内 */
    private boolean fullAreaScan;
    /** 扫码框占画面短边的比例 */
    private float areaRectRatio = 0.8f;
    /** 扫码框相对画面中心的偏移（像素） */
    private int areaRectVerticalOffset;
    /**
     * Horizontal counterpart of the vertical offset; both start at zero, which leaves the frame
     * centred.
     */
    private int areaRectHorizontalOffset;

    /**
     * The map is stored by reference, not copied; ScanStyle.QR_CODE is read-only and can be passed
     * as is.
     */
    public ScanConfigBuilder setHints(Map<DecodeHintType, Object> hints) {
        this.hints = hints;
        return this;
    }

    public ScanConfigBuilder setFullAreaScan(boolean fullAreaScan) {
        this.fullAreaScan = fullAreaScan;
        return this;
    }

    /**
     * No range check is made; with the default 0.8, a 1080-pixel short side gives an 864-pixel
     * frame.
     */
    public ScanConfigBuilder setAreaRectRatio(float areaRectRatio) {
        this.areaRectRatio = areaRectRatio;
        return this;
    }

    public ScanConfigBuilder setAreaRectVerticalOffset(int offset) {
        this.areaRectVerticalOffset = offset;
        return this;
    }

    public ScanConfigBuilder setAreaRectHorizontalOffset(int offset) {
        this.areaRectHorizontalOffset = offset;
        return this;
    }
}
