// Stand-in for the alvono native-module library (com.alvono.aar, an AAR that no registry serves):
// its scan screen, on the QR scan screen of ZXing Lite (com.king.zxing.CaptureActivity, no camera:
// frames are handed to decodeFrame). The text read goes back as the "result_data" extra.
package com.alvono.aar.module;

import android.content.Intent;

import com.google.zxing.Result;
import com.king.zxing.CaptureActivity;

public class ScanActivity extends CaptureActivity {

    @Override
    public boolean onScanResultCallback(Result result) {
        setResult(RESULT_OK, new Intent().putExtra("result_data", result.getText()));
        finish();
        return true;
    }
}
