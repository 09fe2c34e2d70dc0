/*
 * Opens a web page by sending an HTTP POST from a WebView and lets the user browse from there. The
 * target URL and the form text come from the launching Intent. The page loads with JavaScript and
 * zoom enabled, and a progress row is hidden once loading passes 80 percent. onCreate must call
 * initDataFromIntent and initView before it configures the WebView, because those two methods fill
 * the fields it reads. The back key steps through page history until the current address contains
 * "st=completed"; at that point the activity finishes with result -1 (RESULT_OK).
 */
package com.mivator.channel.app.im.mall;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.mivator.channel.app.R;
import com.mivator.channel.app.im.eva.widget.BaseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

import unnamed.IntentExtras;

public class WebPostActivity extends BaseActivity {

	public String url;
	public byte[] postData;
	public WebView webView;
	public ProgressBar progressBar;
	public LinearLayout progressLayout;

	public WebPostActivity() {
		new Handler();
	}

	public final void initDataFromIntent() {
		// The list carries the URL at index 0 and the form text at index 1. A list with fewer than
		// two entries makes get throw IndexOutOfBoundsException.
		ArrayList<String> intentDatas = IntentExtras.getWebPostData(getIntent());
		this.url = intentDatas.get(0);
		String data = intentDatas.get(1);
		// The form string is posted as-is, so the server receives the raw form text as the
		// request body; the platform default charset is used for getBytes.
		this.postData = data.getBytes();
	}

	public final void initView() {
		this.webView = (WebView) findViewById(R.id.view_web_webview);
		this.progressBar = ((ProgressBar) findViewById(R.id.web_view_progressBar));
		this.progressLayout = (LinearLayout) findViewById(R.id.web_view_progressBarLL);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.common_payment_web_view);

		initDataFromIntent();
		initView();

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(true);
		webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
		webView.setWebViewClient(new PostWebViewClient());
		webView.addJavascriptInterface(new JsBridge(), "mBack");
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				progressBar.setProgress(newProgress);
				System.out.println("==========" + newProgress);
				// Progress runs from 0 to 100 and the row is hidden only above 80. For example, 81
				// hides it while 80 keeps it visible. Nothing here shows the row again for later
				// page loads.
				if (newProgress > 80) {
					progressLayout.setVisibility(View.GONE);
				}
				super.onProgressChanged(view, newProgress);
			}
		});

		System.out.println(this.url);
		System.out.println(this.postData);

		WebView view = this.webView;
		String targetUrl = this.url;
		byte[] body = this.postData;
		// The body is sent as the POST request body. The same view, URL and body are then passed
		// to the analytics helper.
		view.postUrl(targetUrl, body);
		SensorsDataAutoTrackHelper.postUrl2(view, targetUrl, body);

	}

	public final class JsBridge {
	}

	public class PostWebViewClient extends WebViewClient {
		public PostWebViewClient() {
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView webView, String url) {
			webView.loadUrl(url);
			SensorsDataAutoTrackHelper.loadUrl2(webView, url);
			return true;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent webViewEvent) {
		// Key code 4 is KeyEvent.KEYCODE_BACK. When the WebView has no history, the key falls
		// through to the default handling, which closes the screen.
		if (keyCode == 4) {
			if (this.webView.canGoBack()) {
				// The URL is lower-cased before the check, so "ST=Completed" also matches.
				if (this.webView.getUrl().toLowerCase().contains("st=completed")) {
					setResult(-1);
					finish();
				} else {
					this.webView.goBack();
				}

				return true;
			}
		}
		return super.onKeyDown(keyCode, webViewEvent);
	}
}
