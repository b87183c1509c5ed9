/*
 * Shows a web page whose URL comes from the "url" extra, in a WebView with RestaurantWebViewClient
 * attached; the other base-activity hooks are left empty.
 */
package com.miteto.orderapp;

import android.view.View;
import android.webkit.WebView;

public class RestaurantWebActivity extends BaseActivity implements
		View.OnClickListener {

	@Override
	protected void initConfig() {
	}

	@Override
	protected void loadData() {
	}

	@Override
	protected void onRightClick() {
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void initViews() {
		// Uses setContentView directly rather than setContentLayoutRes.
		setContentView(R.layout.restaurant_web_layout);
		WebView webView = (WebView) findViewById(R.id.webview);
		String url = getIntent().getStringExtra("url");
		webView.loadUrl(url);
		webView.setWebViewClient(new RestaurantWebViewClient(this));
	}

	@Override
	protected void closeSelf() {
		this.finish();
	}
}
