/*
 * Relays ZXing's possible result points to a replaceable ResultPointListener; points that arrive
 * while no listener is set are dropped.
 */
package unnamed;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

public class ResultPointForwarder implements ResultPointCallback {
    public ResultPointListener listener;

    @Override
    public void foundPossibleResultPoint(ResultPoint point) {
        if (listener != null) {
            listener.foundPossibleResultPoint(point);
        }
    }

    public void setListener(ResultPointListener listener) {
        this.listener = listener;
    }
}
