/*
 * Starts the system picker for one image from external media storage; the caller matches
 * requestCode in onActivityResult to read the result.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * 从系统相册中选择一张图片，结果（图片Uri在 Intent.getData() 中）回到 onActivityResult。
 */
public class PhotoPicker {

    public static void pickFromGallery(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }
}
