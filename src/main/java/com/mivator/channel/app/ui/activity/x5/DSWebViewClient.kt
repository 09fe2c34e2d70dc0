/*
 * Decides per URL scheme whether the WebView loads the link itself or hands it to another app.
 */
package com.mivator.channel.app.ui.activity.x5

import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import unnamed.LogUtil

/**
 * DSBridge 页面的 WebViewClient：http(s) 与 file 页面在本 WebView 内打开，其他协议（电话、短信、其他应用）交给系统
 */
class DSWebViewClient : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // A null request returns false, so the WebView handles it normally.
        val uri = request?.url ?: return false
        // A missing scheme falls to the else branch and is sent outside.
        return when (uri.scheme?.lowercase()) {
            "http", "https", "file", "about", "javascript" -> false
            else -> openOutside(view, uri)
        }
    }

    private fun openOutside(view: WebView?, uri: Uri): Boolean {
        // Without a context the URL is dropped, but it still counts as handled.
        val context = view?.context ?: return true
        try {
            // NEW_TASK is needed because the view's context may not be an Activity.
            context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: Exception) {
            // Even when no app can open the URL, true is returned, so the WebView never tries to
            // load the unknown scheme itself.
            LogUtil.error("DSWebViewClient cannot open $uri: $e")
        }
        return true
    }
}
