/*
 * Receives the outcome of a permission request as lists of group keys, plus whether the
 * permissions were updated.
 */
package unnamed;

import java.util.List;

/**
 * The outcome of a permission request, by permission group.
 */
public interface PermissionResult {
    void onGranted(List<String> groupKeys, boolean permissionsUpdated);

    void onDenied(List<String> groupKeys, boolean permissionsUpdated);
}
