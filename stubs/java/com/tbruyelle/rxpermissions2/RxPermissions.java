// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2, not served by any registry; RxJava 2
// is the served io.reactivex.rxjava2:rxjava): asks for runtime permissions and emits the result.
// Permissions already held are not asked for again; with a FragmentActivity the others are asked
// through a headless fragment, otherwise they are reported as not granted.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

public class RxPermissions {
    static final String TAG = RxPermissions.class.getSimpleName();
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public boolean isGranted(String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Emits one Permission combining the answers for all the given permissions. */
    public Observable<Permission> requestEachCombined(final String... permissions) {
        return Observable.create(emitter -> {
            List<Permission> granted = new ArrayList<>();
            List<String> toAsk = new ArrayList<>();
            for (String p : permissions) {
                if (isGranted(p)) {
                    granted.add(new Permission(p, true, false));
                } else {
                    toAsk.add(p);
                }
            }
            if (toAsk.isEmpty()) {
                emitter.onNext(new Permission(granted));
                emitter.onComplete();
                return;
            }
            if (activity instanceof FragmentActivity) {
                FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
                RxPermissionsFragment fragment = (RxPermissionsFragment) fm.findFragmentByTag(TAG);
                if (fragment == null) {
                    fragment = new RxPermissionsFragment();
                    fm.beginTransaction().add(fragment, TAG).commitNow();
                }
                fragment.request(toAsk.toArray(new String[0]), granted, emitter);
                return;
            }
            List<Permission> all = new ArrayList<>(granted);
            for (String p : toAsk) {
                boolean rationale = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && activity.shouldShowRequestPermissionRationale(p);
                all.add(new Permission(p, false, rationale));
            }
            emitter.onNext(new Permission(all));
            emitter.onComplete();
        });
    }
}
