// Stand-in for ZXing Lite's CaptureActivity (com.github.jenly1314:zxing-lite; the served versions
// name these members differently): a scan screen with no camera. i() gives the layout (the
// library's getLayoutId), l() sets scanning up (its initCameraScan); frames come from images handed
// to decodeFrame, decoded with ZXing core, and a result is returned to the caller under
// "SCAN_RESULT" (RESULT_OK) unless onScanResultCallback consumes it.
package com.king.zxing;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

public class CaptureActivity extends AppCompatActivity {
    public static final String SCAN_RESULT = "SCAN_RESULT";
    private boolean scanning;
    private final unnamed.ScanResultKeys cameraScan = new unnamed.ScanResultKeys();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = i();
        if (layoutId != 0) {
            setContentView(layoutId);
        } else {
            setContentView(new FrameLayout(this));
        }
        l();
    }

    /** The layout of the screen; 0 gives an empty frame. */
    public int i() {
        // Returns 0 here, so the screen is an empty frame, unlike ZXing Lite, whose layout method
        // gives its own capture layout with a camera preview.
        return 0;
    }

    /** Sets scanning up; from here on, frames handed to decodeFrame are decoded. */
    public void l() {
        // Only sets a flag and opens no camera, unlike ZXing Lite, which starts the camera and
        // analyzes its preview frames; here frames come only through decodeFrame.
        scanning = true;
    }

    /** The scan settings (the library's getCameraScan). */
    public unnamed.ScanResultKeys f() {
        return cameraScan;
    }

    public boolean isScanning() {
        return scanning;
    }

    /** Decodes one frame; returns the result (also handed to onScanResultCallback), or null. */
    public Result decodeFrame(Bitmap frame) {
        if (!scanning || frame == null) {
            return null;
        }
        int width = frame.getWidth();
        int height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        Result result;
        try {
            result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
        } catch (NotFoundException e) {
            return null;
        }
        if (!onScanResultCallback(result)) {
            scanning = false;
            Intent intent = new Intent();
            intent.putExtra(SCAN_RESULT, result.getText());
            setResult(RESULT_OK, intent);
            finish();
        }
        return result;
    }

    /** Returns true when the result was handled here and the screen must not return it. */
    public boolean onScanResultCallback(Result result) {
        return false;
    }

    @Override
    protected void onDestroy() {
        scanning = false;
        super.onDestroy();
    }
}
