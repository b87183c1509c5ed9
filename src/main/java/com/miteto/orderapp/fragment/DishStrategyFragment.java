/*
 * Shows a web page. initViews puts a WebView with JavaScript enabled in the content area, and
 * initData, run once by BaseFrament, loads SystemConfig.topicUrl into it.
 */
package com.miteto.orderapp.fragment;

import android.annotation.SuppressLint;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.miteto.orderapp.R;
import com.miteto.orderapp.payment.SystemConfig;

/**
 * 美食攻略(首页第二个tab): 网页显示 SystemConfig.topicUrl(首页接口的 strategyurl)
 */
public class DishStrategyFragment extends BaseFrament {
	private WebView webView;

	@Override
	protected void initTitle() {
		titleView = layoutInflater.inflate(R.layout.title_bar_layout, null);
		((TextView) titleView.findViewById(R.id.titleTv)).setText("美食攻略");
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void initViews() {
		setContentLayoutRes(R.layout.activity_webview);
		webView = (WebView) contentView.findViewById(R.id.urlWv);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link navigation inside this WebView rather than handing it
		// to another app.
		webView.setWebViewClient(new WebViewClient());
	}

	@Override
	protected void initData() {
		webView.loadUrl(SystemConfig.topicUrl);
	}
}
