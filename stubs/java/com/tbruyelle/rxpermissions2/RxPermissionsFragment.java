// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2, not served by any registry): the
// headless fragment that asks the system for permissions and hands the answers back.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.ObservableEmitter;

public class RxPermissionsFragment extends Fragment {
    static final int PERMISSIONS_REQUEST_CODE = 42;
    private ObservableEmitter<Permission> pending;
    private List<Permission> alreadyGranted;

    public RxPermissionsFragment() {
        setRetainInstance(true);
    }

    @SuppressWarnings("deprecation")
    void request(String[] toAsk, List<Permission> granted, ObservableEmitter<Permission> emitter) {
        this.pending = emitter;
        this.alreadyGranted = granted;
        requestPermissions(toAsk, PERMISSIONS_REQUEST_CODE);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSIONS_REQUEST_CODE || pending == null) {
            return;
        }
        List<Permission> all = new ArrayList<>(alreadyGranted);
        for (int i = 0; i < permissions.length; i++) {
            boolean granted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            all.add(new Permission(permissions[i], granted, !granted && shouldShowRequestPermissionRationale(permissions[i])));
        }
        ObservableEmitter<Permission> emitter = pending;
        pending = null;
        // This stub sends a single Permission that combines the already granted ones with these
        // answers; the library's fragment instead emits one Permission per name to its own subject
        // and leaves combining to RxPermissions.
        emitter.onNext(new Permission(all));
        emitter.onComplete();
    }
}
