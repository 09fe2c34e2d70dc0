/*
 * PermissionCallback that forwards grant and deny outcomes to the PermissionResult, doing nothing
 * when the result is null. Rationale requests go to PermissionUtils.showRationale, which receives
 * this listener. Only groupKey and the permissionsUpdated flag are forwarded, not permissionList.
 */
package unnamed;

import android.app.Activity;

import java.util.List;

public final class PermissionListener implements PermissionCallback {
    @Override
    public void onRationaleRequested(Activity activity, PermissionResult callback, List permissionList) {
        PermissionUtils.showRationale(this, activity, callback, permissionList);
    }

    @Override
    public void onPermissionsGranted(Activity activity, List<String> permissionList, List<String> groupKey, boolean permissionsUpdated, PermissionResult callback) {
        if (callback != null) {
            callback.onGranted(groupKey, permissionsUpdated);
        }
    }

    @Override
    public void onPermissionsDenied(Activity activity, List<String> permissionList, List<String> groupKey, boolean permissionsUpdated, PermissionResult callback) {
        if (callback != null) {
            callback.onDenied(groupKey, permissionsUpdated);
        }
    }
}
