/*
 * The steps of a permission request in order: show a rationale, then report the granted or the
 * denied permissions along with the PermissionResult that should receive the result.
 */
package unnamed;

import android.app.Activity;

import java.util.List;

/**
 * Steps of a permission request: the rationale to show first, then what was granted and what was denied.
 */
public interface PermissionCallback {
    /**
     * permissionList is a raw List; PermissionUtils.showRationale turns its entries into strings.
     */
    void onRationaleRequested(Activity activity, PermissionResult callback, List permissionList);

    void onPermissionsGranted(Activity activity, List<String> permissionList, List<String> groupKey,
                              boolean permissionsUpdated, PermissionResult callback);

    void onPermissionsDenied(Activity activity, List<String> permissionList, List<String> groupKey,
                             boolean permissionsUpdated, PermissionResult callback);
}
