/*
 * Encodes text into a square black-and-white Bitmap with ZXing, optionally stamping a logo in the
 * middle, and decodes a Bitmap back to text. Encoding copies the BitMatrix cell by cell into an
 * ARGB pixel array. Decoding sends the bitmap's pixels through RGBLuminanceSource and
 * HybridBinarizer to a MultiFormatReader that uses the ScanStyle.QR_CODE hints.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * 二维码的生成与识别（ZXing core）。
 */
public class QRCodeUtils {

    private static final String TAG = QRCodeUtils.class.getSimpleName();

    /**
     * 生成二维码图片。
     *
     * @param content 二维码内容
     * @param size    图片边长（像素）
     * @param logo    放在中间的logo，不需要时为null
     * @return 二维码图片，失败时为null
     */
    public static Bitmap createQRCode(String content, int size, Bitmap logo) {
        try {
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            // 中间放logo时用较高的容错等级
            hints.put(EncodeHintType.ERROR_CORRECTION, logo != null ? ErrorCorrectionLevel.H : ErrorCorrectionLevel.M);
            // Keeps the white quiet zone around the code at one module instead of ZXing's wider
            // default.
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix m = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            // Each matrix cell at (x, y) becomes one pixel in row-major order at index y * size +
            // x; for example, with size 300, cell (2, 1) lands at index 302.
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++)
                for (int x = 0; x < size; x++)
                    pixels[y * size + x] = m.get(x, y) ? Color.BLACK : Color.WHITE;
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
            if (logo != null) {
                // The logo is scaled into a centred square one fifth of the side; for example,
                // size 500 gives l 100 and left 200, covering pixels 200 to 300 on both axes. The
                // H level chosen above lets a reader recover the modules hidden under it.
                int l = size / 5;
                int left = (size - l) / 2;
                new Canvas(bitmap).drawBitmap(logo, null, new Rect(left, left, left + l, left + l), null);
            }
            return bitmap;
        } catch (WriterException | IllegalArgumentException e) {
            Log.w(TAG, e);
            return null;
        }
    }

    /**
     * 识别图片中的二维码。
     *
     * @return 二维码内容，没有识别到时为null
     */
    public static String parseQRCode(Bitmap bitmap) {
        return decode(bitmap, ScanStyle.QR_CODE);
    }

    /**
     * Returns null for a null bitmap or when no code is found. All pixels are copied into one int
     * array, so a 1000x1000 bitmap needs about 4 MB for it.
     */
    private static String decode(Bitmap bitmap, Map<DecodeHintType, Object> hints) {
        if (bitmap == null)
            return null;
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        MultiFormatReader reader = new MultiFormatReader();
        try {
            return reader.decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))), hints).getText();
        } catch (NotFoundException e) {
            return null;
        }
    }
}
