/*
 * Shows web content in a WebView: inline HTML from the data extra, or else a page from the url
 * extra, with a loading dialog tied to each page load. A type extra of "zhifu" sets a payment
 * title and hides the title bar. Back presses step through the WebView's history before the
 * activity handles them.
 */
package com.miteto.orderapp;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewActivity extends BaseActivity {
    private WebView webView;
    private String url;

    @Override
    protected void initConfig() {
        // The type is compared only when non-empty; any other value keeps the default title
        // resource.
        if(!TextUtils.isEmpty(getIntent().getStringExtra("type")) && getIntent().getStringExtra("type").equals("zhifu")){
            titleText = "支付宝支付";
            hideTitleBar = true;
        }else {
            titleText = resources.getString(R.string.webview_title);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the previous page while history exists; only on the first page does the
        // activity get the key.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initViews() {
        setContentLayoutRes(R.layout.activity_webview);
        webView = (WebView) contentView.findViewById(R.id.urlWv);

        WebSettings settings = webView.getSettings();
        //支持缩放功能
        settings.setSupportZoom(true);
        //达到手机屏幕大小
        settings.setLoadWithOverviewMode(true);
        //设置默认的编码
        settings.setDefaultTextEncodingName("utf-8");
        //支持js
        settings.setJavaScriptEnabled(true);
        // Wide viewport together with overview mode lets pages lay out at their own width and
        // scale down to fit the screen.
        settings.setUseWideViewPort(true);

        webView.setWebViewClient(new PageWebViewClient());
        //编码
        settings.setDefaultTextEncodingName("UTF-8");
    }

    @Override
    protected void loadData() {
        //本地的数据
        String data = getIntent().getStringExtra("data");

        // Inline data takes precedence, the url is read only when data is empty, and with both
        // empty nothing is loaded.
        if(!TextUtils.isEmpty(data)) {
            webView.loadData(data, "text/html; charset=UTF-8", null);
        }else{
            url = getIntent().getStringExtra("url");
            if (!TextUtils.isEmpty(url)) {

                webView.loadUrl(url);
            }
        }
    }

    /**
     * Shows the loading dialog when a page starts and dismisses it when the page finishes or
     * fails, so each load toggles it once.
     */
    private class PageWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            dismissLoadingDialog();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            getLoadingDialog().show();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            dismissLoadingDialog();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link is loaded in this same WebView, and returning true stops the default
            // handling, so navigation stays inside this screen.
            view.loadUrl(url);
            return true;
        }

    }

}
