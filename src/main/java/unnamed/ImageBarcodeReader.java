package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.ImageProxy;

import com.google.zxing.Result;

public interface ImageBarcodeReader {

    /**
     * 解码ImageProxy
     *
     * @param image            ImageProxy
     * @param rotationDegrees  旋转角度
     * @return 解码后的Result
     */
    @Nullable
    Result decode(@NonNull ImageProxy image, int rotationDegrees);
}
