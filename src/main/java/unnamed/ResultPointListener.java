/*
 * Callback invoked once for each candidate ResultPoint while ZXing decodes.
 */
package unnamed;

import com.google.zxing.ResultPoint;

/**
 * Told of each possible result point a barcode decoder finds.
 */
public interface ResultPointListener {
    void foundPossibleResultPoint(ResultPoint point);
}
