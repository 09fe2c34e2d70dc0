/*
 * Shows a web page inside the app's own WebView, reading url, title and a safeMode flag from the
 * launching Intent. initViews sets up the title bar's more button, the WebView, a progress bar and
 * a full-screen error view, and init then loads the url. The chrome client drives the progress
 * bar. PageWebViewClient hides the error view when a page starts, shows it on load errors, cancels
 * every SSL error and keeps link navigation inside this WebView. The more button opens a popup,
 * built on first use, for reloading, copying the url or opening it elsewhere; the last two are
 * refused while safeMode is true.
 */
package com.mivator.channel.app.im.eva.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.mivator.channel.app.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

import unnamed.ActivityIntents;
import unnamed.DeviceUtils;
import unnamed.PopupMenuBase;

/**
 * 公共网页view的Activity封装控件（在内部App webview内打开，非浏览器方式）。
 */
public class CommonWebActivity2 extends ActivityRoot {
    /**
     * Log tag for every WebView callback and for exceptions caught in the popup's item handler.
     */
    public static final String TAG = CommonWebActivity2.class.getSimpleName();

    /**
     * 即将打开的网页的url.
     */
    public String url;
    /**
     * 界面标题文字.
     */
    public String title;
    /**
     * 是否安全模式
     */
    public boolean safeMode;

    /**
     * Shown and updated by the chrome client while progress is below 100, and hidden at 100.
     */
    public ProgressBar progressBar;
    public WebView webView;
    /**
     * Full-screen view that also acts as a reload button. It is hidden at every page start and
     * shown on load errors.
     */
    public View errorLayout;

    /**
     * Right button of the custom title bar, reused as the more button; the popup is also shown
     * against this view.
     */
    public Button moreButton;
    /**
     * 更多按钮弹出窗口。
     */
    public MorePopupWindow moreDialog = null;

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // loadUrl uses webView and passes url, so webView (from initViews) and url (from
        // initDataFromIntent) must both be set before this line runs.
        loadUrl();
    }

    @Override
    public void initDataFromIntent() {
        Intent i = getIntent();
        // Expects at least three entries in fixed positions: index 0 is the url String, 1 the
        // title String and 2 the safeMode Boolean. A shorter list, another type or a null at index
        // 2 throws here when cast or unboxed.
        ArrayList<Object> args =  ActivityIntents.readCommonWebArgs(i);

        this.url = (String)args.get(0);
        this.title = (String)args.get(1);
        this.safeMode = (boolean)args.get(2);
    }

    @Override
    public void initListeners() {
        // "更多"按钮的事件绑定
        moreButton.setOnClickListener(v -> {
            CommonWebActivity2.this.onMoreClick(v);
        });
        // “错误界面（全屏按钮）”的事件绑定
        errorLayout.setOnClickListener(v -> {
            // Tapping anywhere on the error view reloads the page. The reload goes through
            // onPageStarted, which hides the error view again.
            onReloadClick(v);
        });

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        customeTitleBarResId = R.id.common_web_view_activity_titleBar;

        setContentView(R.layout.common_web_view_activity);

        // 界面标题设置
        setTitle(title);
        // 标题栏的“更多”按钮设置
        moreButton = getCustomeTitleBar().getRightGeneralButton();
        // The button's text is cleared and the more icon is set as its background, so only the
        // icon shows.
        moreButton.setVisibility(View.VISIBLE);
        moreButton.setText("");
        moreButton.setBackgroundResource(R.drawable.common_title_btn_more);

        this.webView = findViewById(R.id.common_web_view2_webview);

        // 进度条
        this.progressBar = (ProgressBar)findViewById(R.id.common_web_view_activity_progressbar);

        // 错误界面（全屏按钮）
        errorLayout = findViewById(R.id.common_web_view_activity_errorLL);

        // The settings object belongs to this WebView, so these changes apply to every page it
        // loads, including later in-page navigations.
        WebSettings ws = this.webView.getSettings();
        // 设置布局算法为只有一列，这种布局方式可以缩放并且只有纵向滚动条。
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // Enabling JavaScript
        ws.setJavaScriptEnabled(true);

        // Zoom support
        // Set default zoom percentage
        ws.setSupportZoom(true);
        ws.setDefaultZoom(WebSettings.ZoomDensity.FAR);

        // 设置Web视图客户端
        this.webView.setWebViewClient(new PageWebViewClient());
        // 设置Web视图客户端（主要用于处理页面进度条显示）
        this.webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress runs from 0 to 100. For example, 35 shows the bar at 35, and a later
                // 100 hides it; any value below 100 makes it visible again.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);//加载完网页进度条消失
                }
                else {
                    progressBar.setVisibility(View.VISIBLE);
                    // 网页初次加载时，值通常会比较小。
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    /**
     * Loads url, then passes the same view and url to the analytics helper so the page is included
     * in automatic tracking. shouldOverrideUrlLoading repeats this pair for each later navigation.
     */
    public final void loadUrl() {
            WebView webView = this.webView;
            String urlToLoad = this.url;
            webView.loadUrl(urlToLoad);
            //增加webview对sensors analytics sdk的自动采集支持
            SensorsDataAutoTrackHelper.loadUrl2(webView, urlToLoad);
    }


    @Override
    public void onBackPressed() {
        //按了返回键时如果可以后退，则正常后退。否则直接退出当前Activity。
        if(this.webView.canGoBack())
            this.webView.goBack();
        else
            super.onBackPressed();
    }

    /**
     * 重新加载当前页面.
     */
    public final void reloadPage(){
        // Reloads whatever the WebView currently shows, which may differ from url after
        // navigation. It is called by both the error view and the popup's reload item.
        webView.reload();

    }

    // 此事件处理“更多”按钮的“点击”事件
    @SensorsDataInstrumented
    private void onMoreClick(View v){
        // The popup is shown first, and the click is reported to analytics afterwards.
        showMoreDialog();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    // 此事件处理“错误界面（全屏按钮）”的“点击”事件
    @SensorsDataInstrumented
    private void onReloadClick(View v) {
        // 刷新网页
        reloadPage();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 设置WEB错误UI的显示状态。.
     *
     * @param visible true则显示，否则隐藏。
     */
    public final void setErrorVisibility(boolean visible){
        // Hiding always writes GONE. onPageStarted does this on every page start, even when the
        // view is already hidden.
        if(visible){
            // 如果本来就是VISIBLE，重新设置一下没功夫，要杜绝此种操作
            if (errorLayout.getVisibility() != View.VISIBLE)
                errorLayout.setVisibility(View.VISIBLE);
        }
        else{
            errorLayout.setVisibility(View.GONE);
        }
    }


    /** 更多按钮点选时弹出的对话框. */
    public final void showMoreDialog(){
        // 如果对象不存在，就新生成
        if (moreDialog == null){
            // Built once together with the popup. moreDialog is assigned right after, before any
            // item can be clicked, so the dismiss call below always finds it set.
            View.OnClickListener itemsOnClick = new View.OnClickListener(){
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // 让更多按钮弹出对话框消失
                    moreDialog.dismiss();

                    // Any exception thrown by an item's action is logged and shown as a general
                    // error alert instead of propagating. The click is still tracked after the
                    // catch.
                    try{
                        // 普通状态下才能使用的按钮
                        switch (v.getId()){
                            // 重新加载页面
                            case R.id.common_web_activity_more_choice_dialog_btn_reload:
                                reloadPage();
                                break;

                            case R.id.common_web_activity_more_dialog_btn_pick_copy:
                                // While safeMode is true the url is never copied, and a prompt
                                // dialog explains why.
                                if(safeMode) {
                                    WidgetUtils.showAlertDialog(CommonWebActivity2.this, $$(R.string.general_prompt)
                                            , $$(R.string.common_web_activity_more_choice_safe_hint));
                                }
                                else {
                                    // 复制页面url到剪贴版
                                    DeviceUtils.copyToClipboard(CommonWebActivity2.this, url);
                                    // Toast提示已复制信息
                                    WidgetUtils.showToast(CommonWebActivity2.this, $$(R.string.common_web_activity_more_choice_copy_ok_hint)
                                            , WidgetUtils.ToastType.OK);
                                }
                                break;

                            // 用其它浏览器打开当前网页
                            case R.id.common_web_activity_more_dialog_btn_pick_openwith:
                                if(safeMode) {
                                    WidgetUtils.showAlertDialog(CommonWebActivity2.this, $$(R.string.general_prompt)
                                            , $$(R.string.common_web_activity_more_choice_safe_hint));
                                }
                                else {
                                    // Passes the url this activity was opened with, not the page
                                    // currently shown, under the same safeMode gate as copying.
                                    DeviceUtils.openUrl(CommonWebActivity2.this, url);
                                }
                                break;

                            // Other ids do nothing here; the cancel button never arrives here
                            // because it has its own dismiss listener.
                            default:
                                break;
                        }

                    }
                    catch (Exception e){
                        Log.w(TAG, e);
                        WidgetUtils.showAlertDialog(CommonWebActivity2.this, $$(R.string.general_prompt)
                                , $$(R.string.general_error));
                    }

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            };

            // 创建对话框
            moreDialog = new MorePopupWindow(this, itemsOnClick);
        }

        // 显示对话框
        moreDialog.showAtLocation(moreButton, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /** 更多按钮弹出窗口。 */
    public static class MorePopupWindow extends PopupMenuBase {
        public Button reloadButton;
        public Button copyButton;
        public Button openWithButton;
        public Button cancelButton;

        /**
         * Hands the popup layout and its inner layout id to the base class. itemsOnClick is the
         * listener that initContentViews attaches to the three action buttons.
         */
        public MorePopupWindow(Activity context, View.OnClickListener itemsOnClick) {
            super(context, itemsOnClick, R.layout.common_web_activity_more_choice_dialog, R.id.common_web_activity_more_choice_dialog_pop_layout);

            // Lets the popup work alongside the soft keyboard, with the window resizing when the
            // keyboard shows.
            setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        @Override
        public void initContentViews(View view) {
            // Only reload, copy and open-with are routed to itemsOnClick; cancel just dismisses
            // the popup.
            reloadButton = view.findViewById(R.id.common_web_activity_more_choice_dialog_btn_reload);
            copyButton = view.findViewById(R.id.common_web_activity_more_dialog_btn_pick_copy);
            openWithButton = view.findViewById(R.id.common_web_activity_more_dialog_btn_pick_openwith);
            cancelButton = view.findViewById(R.id.common_web_activity_more_dialog_btn_cancel);

            // 取消按钮维持原有点击即消失的设计
            cancelButton.setOnClickListener(getDismissListener());
            // 处理“普通/编辑状态下才能使用”响应
            reloadButton.setOnClickListener(itemsOnClick);
            copyButton.setOnClickListener(itemsOnClick);
            openWithButton.setOnClickListener(itemsOnClick);
        }
    }

    /**
     * WEB页面客户端.
     */
    public class PageWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            Log.e(TAG, "WEB【onPageFinished】");
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Because the error view is hidden on every start, a reload after a failure clears it,
            // and a new failure shows it again.
            super.onPageStarted(view, url, favicon);

            Log.e(TAG, "WEB【onPageStarted】" + url);

            // 页面开始加载时先隐藏全屏“加载失败”界面
            setErrorVisibility(false);
        }

        /**
         * Unlike the newer overload below, this one shows the error view for every reported error
         * without checking which frame failed.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {

            // 页面不存在等属于http error的情况不走此回调，而由下方的onReceivedHttpError处理。
            Log.e(TAG, "WEB【onReceivedError1】errorCode=" + errorCode + "， description=" + description);

            // 显示全屏“加载失败”提示界面
            setErrorVisibility(true);

            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       android.net.http.SslError error) {

            // The switch only chooses a log message. Every case, including unlisted error types,
            // reaches cancel below, so the load never continues past an SSL error.
            switch (error.getPrimaryError()) {
                case SslError.SSL_NOTYETVALID:
                    // 证书尚未生效
                    Log.w(TAG, "WEB【onReceivedSslError】The certificate is not yet valid.");
                    break;
                case SslError.SSL_EXPIRED:
                    // 证书已过期
                    Log.w(TAG, "WEB【onReceivedSslError】SslError : The certificate has expired.");
                    break;
                case SslError.SSL_IDMISMATCH:
                    // 证书主机名不匹配
                    Log.w(TAG, "WEB【onReceivedSslError】The certificate Hostname mismatch.");
                    break;
                case SslError.SSL_UNTRUSTED:
                    // 证书颁发机构不受信任
                    Log.w(TAG, "WEB【onReceivedSslError】SslError : The certificate authority is not trusted.");
                    break;
                default:
                    break;
            }

            // 证书验证失败时取消加载，不信任无效证书
            handler.cancel();
        }

        /**
         * Loads each requested url itself and returns true, so links stay in this WebView and
         * every navigation is reported through loadUrl2, just as in loadUrl.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            //增加webview对sensors analytics sdk的自动采集支持
            SensorsDataAutoTrackHelper.loadUrl2(view, url);
            return true;
        }

        // API 23及以上时回调此方法，而不再回调 onReceivedError(WebView view, int errorCode, String description, String failingUrl)。
        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(@NonNull WebView view, @NonNull WebResourceRequest request, @NonNull WebResourceError error) {
            Log.e(TAG, "WEB【onReceivedError2】getErrorCode=" + error.getErrorCode());

            // 显示全屏“加载失败”提示界面
            if (request.isForMainFrame())
                setErrorVisibility(true);

            super.onReceivedError(view, request, error);
        }

        /**
         * HTTP status errors such as 404 are only logged. The error view stays hidden, so the
         * server's own error page remains visible.
         */
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            Log.e(TAG, "WEB【onReceivedHttpError】getStatusCode=" + errorResponse.getStatusCode());

            super.onReceivedHttpError(view, request, errorResponse);

        }
    }
}
