/*
 * Shows a dialog that lists the permissions before they are requested and routes the user's choice
 * to a PermissionCallback. OK requests the missing ones from the activity, or reports them all
 * granted; Cancel, or an activity that is gone, reports them all denied.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    /**
     * The activity's onRequestPermissionsResult must check this code, because the answer goes to
     * the activity and not to the listener.
     */
    public static final int REQUEST_CODE = 1025;

    /**
     * Shows why the permissions are needed. On OK the permissions are requested (the activity's
     * onRequestPermissionsResult gets REQUEST_CODE); on cancel the listener is told they are denied.
     */
    public static void showRationale(final PermissionCallback listener, final Activity activity,
                                     final PermissionResult callback, final List permissionList) {
        // Entries are converted with String.valueOf, so a null entry becomes the text "null".
        final List<String> permissions = new ArrayList<>();
        for (Object p : permissionList) {
            permissions.add(String.valueOf(p));
        }
        // With no usable activity the dialog is skipped and the listener is told at once that
        // everything is denied.
        if (activity == null || activity.isFinishing()) {
            listener.onPermissionsDenied(activity, permissions, permissions, false, callback);
            return;
        }
        // The message is the permission names, one per line.
        new AlertDialog.Builder(activity)
                .setMessage(TextUtils.join("\n", permissions))
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    dialog.dismiss();
                    List<String> missing = new ArrayList<>();
                    for (String p : permissions) {
                        // Below API 23 nothing is counted as missing, so OK reports every
                        // permission granted.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                                && activity.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                            missing.add(p);
                        }
                    }
                    if (missing.isEmpty()) {
                        // The same list is passed as both the permissions and the group keys.
                        listener.onPermissionsGranted(activity, permissions, permissions, false, callback);
                    } else {
                        // The listener is not called on this path; the result arrives later in the
                        // activity.
                        activity.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
                    }
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                    dialog.dismiss();
                    listener.onPermissionsDenied(activity, permissions, permissions, false, callback);
                })
                .show();
    }
}
