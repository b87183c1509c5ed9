/*
 * Shows a payment page in a WebView with JavaScript enabled and the title bar hidden. The page's
 * HTML comes in the "data" extra and is loaded directly. Every navigation stays inside the
 * WebView. A URL starting with a fixed return prefix closes the screen with RESULT_OK, and so does
 * the back key once history can no longer go back far enough. The caller therefore gets the same
 * result code whichever way the page ends.
 */
package com.miteto.orderapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class AliWebViewActivity extends BaseActivity {
	private WebView webView;
	@Override
	protected void initConfig() {
		titleText = "支付宝支付";
		hideTitleBar = true;
		exitDirectly = true;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Goes back one page only when two steps back exist in the history. At history index 2 it
		// returns to index 1; at index 1, back finishes the screen instead.
		if (keyCode == KeyEvent.KEYCODE_BACK&& webView.canGoBackOrForward(-2)) {
			webView.goBack();
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Every other back press finishes with RESULT_OK, then still passes the event to the
			// base class.
			setResult(Activity.RESULT_OK);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void initViews() {
		setContentLayoutRes(R.layout.activity_webview);
		webView = (WebView) contentView.findViewById(R.id.urlWv);
		WebSettings webSettings = webView.getSettings();
        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webView.setWebViewClient(new AliWebViewClient());
        webSettings.setDefaultTextEncodingName("UTF-8");
	}
	@Override
	protected void loadData() {
		String data = getIntent().getStringExtra("data");
		// Nothing is loaded when the extra is missing or empty, which leaves a blank page.
		if (!TextUtils.isEmpty(data))
			webView.loadData(data, "text/html; charset=UTF-8", null);
	}

	/**
	 * 加载回调
	 *
	 */
	private class AliWebViewClient extends WebViewClient{
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}
		@Override
		public void onReceivedError(WebView view, int errorCode,
									String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// The prefix test is case-insensitive because of toLowerCase. All three branches below
			// finish with RESULT_OK, so the caller cannot tell a break-off from a success by the
			// result code. A matching URL that fits none of the branches falls through and is
			// loaded.
			if (!TextUtils.isEmpty(url)&&url.toLowerCase().startsWith("http://www.payment-return.example/")) {
			    if (url.contains("breakoff")) {
			        setResult(RESULT_OK);
	                finish();
					return true;
				} else if (url.contains("callbackurl")&&url.contains("result=success")) {
	                setResult(RESULT_OK);
	                finish();
					return true;
				} else if (url.contains("callbackurl")) {
					setResult(RESULT_OK);
					finish();
					return true;
				} 
			}
			// Any other URL is loaded in this same WebView; returning true means the WebView does
			// not handle the URL itself.
			view.loadUrl(url);
			return true;
		}
	}
}
