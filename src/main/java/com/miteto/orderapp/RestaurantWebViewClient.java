/*
 * Keeps link navigation inside the restaurant web view by loading each requested URL in the same
 * view and reporting it as handled.
 */
package com.miteto.orderapp;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class RestaurantWebViewClient extends WebViewClient {
    final RestaurantWebActivity activity;

    RestaurantWebViewClient(RestaurantWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
