/*
 * Wraps Android runtime-permission requests for an Activity. requestPermissions asks for a whole
 * group through RxPermissions and gets back one combined result. It passes that result to
 * handlePermissionResult, which calls the grant or deny callback. For a permanent denial it can
 * also show a dialog that leads to the app's system settings page. ensureCameraPermission is a
 * synchronous check that starts a plain framework request when the camera is not yet allowed, so
 * its answer arrives in the activity's own permission callback.
 */
package com.mivator.channel.app.utils

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.mivator.channel.app.R
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions

/** @desc 权限管理工具类 */
object PermissionUtil {

    val storagePermissions =
        arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    val phonePermissions =
        arrayOf(Manifest.permission.READ_PHONE_STATE)

    val locationPermissions =
        arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

    /**
     * Requested as a whole by ensureCameraPermission, even though only CAMERA is checked there.
     */
    val cameraStoragePermissions =
        arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE)

    @SuppressLint("CheckResult")
    fun requestPermissions(
        activity: Activity,
        permissions: Array<String> = storagePermissions,
        doGrantPermissions: (Permission) -> Unit = {},
        doDenyPermissions: (Permission) -> Unit = {},
        showDeniedDialog: Boolean = true
    ) {
        // requestEachCombined emits one Permission for the whole array, granted only when every
        // entry is granted. Both default callbacks do nothing, and the denied dialog is shown
        // unless showDeniedDialog is false.
        RxPermissions(activity)
            .requestEachCombined(*permissions)
            .subscribe {
                handlePermissionResult(
                    doGrantPermissions,
                    doDenyPermissions,
                    showDeniedDialog,
                    activity,
                    it
                )
            }
    }

    private fun handlePermissionResult(
        doGrantPermissions: (Permission) -> Unit,
        doDenyPermissions: (Permission) -> Unit,
        showDeniedDialog: Boolean,
        activity: Activity,
        it: Permission
    ) {
        when {
            it.granted -> {//同意
                doGrantPermissions(it)
            }
            // Denied but still allowed to be asked again, so only the deny callback runs and no
            // settings dialog appears.
            it.shouldShowRequestPermissionRationale -> {//没有权限，再请求
                doDenyPermissions(it)
            }
            else -> {//拒绝并勾选后
                // Denied with no rationale to show, which for an already requested permission
                // means the user chose not to be asked again, so only the settings page can grant
                // it now.
                doDenyPermissions(it)
                // The dialog is non-cancelable, so the user has to choose cancel or settings to
                // dismiss it.
                if (showDeniedDialog) {
                    AlertDialog.Builder(activity)
                        .setTitle(activity.getString(R.string.hint))
                        .setMessage(activity.getString(R.string.permission_default_content))
                        .setNegativeButton(activity.getString(R.string.cancel))
                        { dialog: DialogInterface?, which: Int ->
                            // 放弃权限。
                            onNegativeClick(dialog, which)
                        }
                        .setPositiveButton(activity.getString(R.string.setting))
                        { dialog: DialogInterface?, which: Int ->
                            // 确定去设置。
                            openAppSettings(activity, dialog, which)
                        }
                        .setCancelable(false)
                        .show()
                }
            }
        }
    }

    private fun onNegativeClick(dialog: DialogInterface?, which: Int) {
    }

    private fun openAppSettings(activity: Activity, dialog: DialogInterface?, which: Int) {
        // Opens the system details screen for "package:<this app's package name>", where the user
        // can switch the permissions on by hand.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.data =
            (activity.packageName.let {
                Uri.parse("package:$it")
            })
        activity.startActivity(intent)
    }

    /**
     * Returns true only when CAMERA is already granted. Otherwise it fires the request with code 3
     * and returns false, so callers must try again after the result comes back.
     */
    fun ensureCameraPermission(activity: Activity): Boolean {
        return if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
            != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(activity, cameraStoragePermissions, 3)
            false
        } else {
            true
        }
    }

}
