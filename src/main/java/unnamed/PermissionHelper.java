/*
 * Checks a group of runtime permissions and, if any are missing, adds a RequestFragment with no
 * view that asks for them and reports through Observer callbacks. The public methods only choose
 * the group and whether a toast is shown on refusal. The fragment asks for the permissions in
 * onStart, handles the answer in onRequestPermissionsResult and then removes itself.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

/**
 * Runtime permission requests for the chat screens. onGranted is called with (null, null) when
 * every permission of the group is granted; onDenied (may be null) gets the list of denied
 * permissions as its argument. The request runs through a headless fragment that receives the
 * system answer.
 */
public final class PermissionHelper {

    /**
     * Tag of the request fragment in the activity's FragmentManager.
     */
    private static final String FRAGMENT_TAG = "unnamed.PermissionHelper";

    private PermissionHelper() {
    }

    /**
     * From API 33 on, the media read permissions replace the external-storage pair.
     */
    private static String[] storage() {
        if (Build.VERSION.SDK_INT >= 33) {
            return new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};
        }
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    private static final String[] AUDIO = {Manifest.permission.RECORD_AUDIO};
    private static final String[] CAMERA = {Manifest.permission.CAMERA};
    /**
     * Calls need camera and microphone together; if either is refused, onDenied is called.
     */
    private static final String[] CALL = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    /** Storage; showDeniedTip shows a toast when refused. */
    public static void request(Activity activity, Observer onGranted, Observer onDenied, boolean showDeniedTip) {
        // Same storage request as requestPermission with a flag; the only difference is the method
        // name.
        requestGroup(activity, storage(), onGranted, onDenied, showDeniedTip);
    }

    /** Camera and microphone for audio and video calls. */
    public static void requestCallPermissions(Activity activity, Observer onGranted, Observer onDenied) {
        requestGroup(activity, CALL, onGranted, onDenied, true);
    }

    /** Microphone for voice messages. */
    public static void requestAccess(Activity activity, Observer onGranted, Observer onDenied) {
        requestGroup(activity, AUDIO, onGranted, onDenied, true);
    }

    public static void checkVoicePermission(Activity activity, Observer onGranted, Observer onDenied) {
        requestGroup(activity, AUDIO, onGranted, onDenied, true);
    }

    /** Storage for picking and saving files. */
    public static void requestPermission(Activity activity, Observer onGranted, Observer onDenied) {
        requestGroup(activity, storage(), onGranted, onDenied, true);
    }

    public static void requestPermission(Activity activity, Observer onGranted, Observer onDenied, boolean showDeniedTip) {
        requestGroup(activity, storage(), onGranted, onDenied, showDeniedTip);
    }

    public static void checkServicePermission(Activity activity, Observer onGranted, Observer onDenied) {
        requestGroup(activity, storage(), onGranted, onDenied, true);
    }

    public static void requestCameraPermission(Activity activity, Observer onGranted, Observer onDenied) {
        requestGroup(activity, CAMERA, onGranted, onDenied, true);
    }

    public static void requestLocationPermission(Activity activity, Observer onGranted, Observer onDenied) {
        requestGroup(activity, LOCATION, onGranted, onDenied, true);
    }

    /** Location for the map screens. */
    public static void requestPermissions(Activity activity, Observer onGranted, Observer onDenied) {
        // Unlike requestLocationPermission, no toast is shown on refusal.
        requestGroup(activity, LOCATION, onGranted, onDenied, false);
    }

    /** The permissions the app needs at start (storage). */
    public static void requestPermissions(Activity activity, Observer onGranted, Observer onDenied, boolean showDeniedTip) {
        requestGroup(activity, storage(), onGranted, onDenied, showDeniedTip);
    }

    private static void requestGroup(Activity activity, String[] permissions, Observer onGranted,
                                     Observer onDenied, boolean showDeniedTip) {
        // For a missing or finishing activity neither callback is called.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            // Only permissions not yet granted are collected, so the dialog asks only for those.
            if (activity.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        // When everything is already granted, onGranted is called synchronously and no fragment is
        // added.
        if (missing.isEmpty()) {
            if (onGranted != null) {
                onGranted.update(null, null);
            }
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = missing.toArray(new String[0]);
        fragment.onGranted = onGranted;
        fragment.onDenied = onDenied;
        fragment.showDeniedTip = showDeniedTip;
        FragmentManager manager = activity.getFragmentManager();
        // commitAllowingStateLoss lets the fragment be added even after the activity saved its
        // state; the request itself waits for the fragment's onStart.
        manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    /** Headless fragment that asks once and removes itself when answered. */
    public static class RequestFragment extends Fragment {
        private static final int REQUEST_CODE = 0x5e1;
        /**
         * Set directly before the fragment is added and kept in no arguments bundle, so a
         * recreated fragment starts with null permissions.
         */
        String[] permissions;
        Observer onGranted;
        Observer onDenied;
        boolean showDeniedTip;

        @Override
        public void onStart() {
            super.onStart();
            // A fragment with no pending permissions, whether recreated or already answered,
            // removes itself instead of asking.
            if (permissions != null) {
                requestPermissions(permissions, REQUEST_CODE);
            } else {
                remove();
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] results) {
            // Results for other request codes are not meant for this fragment.
            if (requestCode != REQUEST_CODE) {
                return;
            }
            // Cleared first so a later onStart removes the fragment instead of asking again.
            permissions = null;
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < names.length; i++) {
                // A name without a matching result counts as denied.
                if (i >= results.length || results[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(names[i]);
                }
            }
            // The activity is read before remove() so the toast still has a context.
            Activity activity = getActivity();
            remove();
            if (denied.isEmpty()) {
                if (onGranted != null) {
                    onGranted.update(null, null);
                }
            } else {
                if (showDeniedTip && activity != null) {
                    Toast.makeText(activity, "权限被拒绝，无法使用该功能", Toast.LENGTH_SHORT).show();
                }
                if (onDenied != null) {
                    // onDenied gets only the refused names; e.g. for CALL with the camera allowed
                    // and the microphone refused, it gets a list holding RECORD_AUDIO.
                    onDenied.update(null, denied);
                }
            }
        }

        private void remove() {
            // A detached fragment has no manager, so there is nothing to remove.
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
