/*
 * Non-instantiable holder of preset ZXing hint maps, built once in the static initializer.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * 扫码识别的条码格式设置（ZXing 的解码参数）。
 */
public final class ScanStyle {

    /** 只识别二维码 */
    public static final Map<DecodeHintType, Object> QR_CODE;

    static {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // POSSIBLE_FORMATS takes a collection; a one-element list limits decoding to QR codes.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        // TRY_HARDER trades decoding speed for accuracy.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        // Wrapped read-only, so callers sharing the constant cannot change each other's hints.
        QR_CODE = Collections.unmodifiableMap(hints);
    }

    private ScanStyle() {
    }
}
