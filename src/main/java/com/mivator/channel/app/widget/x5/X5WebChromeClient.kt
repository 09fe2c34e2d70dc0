/*
 * Forwards the X5 WebView's chrome events to the hosting X5WebPreView: console errors, load
 * progress, titles, full-screen custom views, JavaScript alerts, and geolocation, camera and
 * file-chooser requests. On Android 6 and later, requests that need a runtime permission go
 * through PermissionUtil. On older releases, where permissions come with the install, they are
 * answered at once. File-chooser callbacks are stored in static fields of X5WebPreView before
 * anything else happens, so the picked files can be handed back later, outside this class.
 */
package com.mivator.channel.app.widget.x5

import android.Manifest
import android.app.Activity
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.view.View
import com.mivator.channel.app.utils.PermissionUtil
import com.tencent.smtt.export.external.interfaces.ConsoleMessage
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient
import com.tencent.smtt.export.external.interfaces.JsResult
import com.tencent.smtt.export.external.interfaces.PermissionRequest
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import unnamed.BridgeUtil

internal class X5WebChromeClient(
    private val view: X5WebPreView, private val activity: Activity
) : WebChromeClient() {
    @Override
    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        if (consoleMessage == null || consoleMessage.messageLevel() != ConsoleMessage.MessageLevel.ERROR) {
            return false
        }
        view.showErrLog("consoleMessage?.message() " + consoleMessage.message())
        view.webView() ?: return false
        // Both checks ignore case. For example, "Uncaught TypeError: Cannot read properties of
        // null (reading 'appendChild')" matches, and the bundled bridge script is loaded into the
        // page again.
        if (consoleMessage.message()
                .startsWith("Uncaught TypeError: Cannot read", true)
            && consoleMessage.message().contains("appendChild", true)
        ) {
            BridgeUtil.loadLocalJs(view.webView(), "WebViewJavascriptBridge2.js")
        }
        return super.onConsoleMessage(consoleMessage)
    }

    @Override
    override fun onGeolocationPermissionsShowPrompt(
        origin: String, geolocationPermissionsCallback: GeolocationPermissionsCallback
    ) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // invoke(origin, allow, retain) allows location for this origin without remembering
            // the answer, so a later request prompts again.
            geolocationPermissionsCallback.run { invoke(origin, true, false) }
        } else {
            // Here only a grant answers the page; no deny handler is passed.
            PermissionUtil.requestPermissions(
                view.activity(), doGrantPermissions = {
                    geolocationPermissionsCallback.run {
                        invoke(origin, true, false)
                    }
                }, permissions = PermissionUtil.locationPermissions
            )
        }
    }

    @Override
    override fun onHideCustomView() {
        super.onHideCustomView()
        view.hideCustomView()

    }

    @Override
    override fun onJsAlert(
        webview: WebView?, url: String?, message: String?,
        result: JsResult?
    ): Boolean {
        // Confirming at once and returning true means no alert dialog appears, and the page's
        // script goes on as if OK were pressed.
        result?.confirm()
        return true
    }

    @Override
    override fun onPermissionRequest(request: PermissionRequest?) {
        // A null resource list skips both the grant and the default handling.
        request?.resources?.let {
            // A request that holds video capture grants all of its resources, for example video
            // and audio together.
            if (it.contains("android.webkit.resource.VIDEO_CAPTURE")) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    request?.grant(request?.resources)
                } else {
                    //android 6.0 及以上动态申请相机权限
                    PermissionUtil.requestPermissions(
                        view.activity(), permissions = PermissionUtil.cameraStoragePermissions, doGrantPermissions = {
                            request?.grant(request?.resources)
                        }, doDenyPermissions = {
                            request?.deny()
                        })
                }
            } else {
                super.onPermissionRequest(request)
            }

        }
    }

    @Override
    override fun onProgressChanged(webView: WebView?, progress: Int) {
        super.onProgressChanged(webView, progress)
        // Loading counts as finished past 70 percent, and every later report calls this again, for
        // example at 85 and at 100.
        if (progress > 70) {
            view.webLoadFinished()
        }
    }

    @Override
    override fun onReceivedTitle(webView: WebView?, title: String?) {
        super.onReceivedTitle(webView, title)
        if (!TextUtils.isEmpty(title)) {
            title?.let {
                view.updateWebTitle(it)
            }
        }
    }

    @Override
    override fun onShowCustomView(
        customView: View?,
        customViewCallback: IX5WebChromeClient.CustomViewCallback?
    ) {
        super.onShowCustomView(customView, customViewCallback)
        view.showCustomView(customView, customViewCallback)
    }

    @Override
    override fun onShowFileChooser(
        webView: WebView?, valueCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        // The callback is stored before any prompt, so the picked files can reach the page after
        // the asynchronous permission request returns.
        X5WebPreView.fileUploadCallbackArray = valueCallback
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            view.startShoot(valueCallback, fileChooserParams)
        } else {
            var hasPermission = false
            fileChooserParams?.acceptTypes?.let {
                for (i in it) {
                    if (i.startsWith("image") || i.startsWith("video")) {
                        hasPermission = true
                        break
                    }
                }
            }
            if (hasPermission) {
                // On refusal the page's callback gets null, which ends its file request with
                // nothing chosen.
                PermissionUtil.requestPermissions(
                    view.activity(), permissions = with(PermissionUtil) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            // From Android 10 the media location permission is also requested,
                            // which is needed to read location metadata from picked media.
                            cameraStoragePermissions + Manifest.permission.ACCESS_MEDIA_LOCATION
                        } else {
                            cameraStoragePermissions
                        }
                    }, doGrantPermissions = {
                        view.startShoot(valueCallback, fileChooserParams)
                    }, doDenyPermissions = {
                        valueCallback?.onReceiveValue(null)
                    }, showDeniedDialog = true
                )
            } else {
                view.startShoot(valueCallback, fileChooserParams)
            }
        }
        // Returning true tells the WebView that this client owns valueCallback and will answer it.
        return true
    }

    @Override
    override fun openFileChooser(
        valueCallback: ValueCallback<Uri>?, acceptType: String?,
        capture: String?
    ) {
        if (PermissionUtil.ensureCameraPermission(activity)) {
            X5WebPreView.fileUploadCallback = valueCallback
            view.selectFiles(arrayOf(if (acceptType.isNullOrEmpty()) "*/*" else acceptType))
        } else {
            valueCallback?.onReceiveValue(null)
        }
    }
}
