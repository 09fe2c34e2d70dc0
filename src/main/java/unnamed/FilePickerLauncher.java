/*
 * Opens the system document picker. Set the activity, request code, multi-select and MIME filter
 * first, then call start; the chosen Uris arrive in that activity's onActivityResult.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

/**
 * 打开系统的文件选择器（可选的MIME类型、是否多选），选中的文件以content Uri回到activity的onActivityResult.
 */
public class FilePickerLauncher {
    private Activity activity;
    private int requestCode;
    private boolean multiMode;
    /**
     * Defaults to all types; requestCode defaults to 0 and multiMode to false.
     */
    private String[] fileFilter = {"*/*"};

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public void setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
    }

    public void setFileFilter(String[] mimeTypes) {
        this.fileFilter = mimeTypes;
    }

    public void start() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // The type must be broad for EXTRA_MIME_TYPES to narrow the choice.
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, fileFilter);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiMode);
        activity.startActivityForResult(intent, requestCode);
    }
}
