/*
 * Base fragment that builds a shared page frame. onCreateView inflates a layout with a title bar,
 * content area and empty view, and creates preferences and one FinalHttp with a
 * FragmentAjaxCallBack. It then calls readArguments, initTitle and initViews in that order and
 * loads data once. The load (initData, then initAdapter) runs at creation or, with lazyLoad set,
 * the first time the page becomes visible. Subclasses put in their layout with
 * setContentLayoutRes; the default success and failure hooks both close the loading dialog.
 */
package com.miteto.orderapp.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.miteto.orderapp.R;
import com.miteto.orderapp.payment.PreferenceHelper;
import com.miteto.orderapp.widget.NormalEmptyView;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

/**
 * Fragment 基类(BaseActivity 的 Fragment 版): 标题栏、内容区、空视图和网络请求.
 * <p/>
 * 子类用两套钩子之一: initTitle/initViews/initData + onSuccess/onFailure,
 * 或 readArguments/initViews/initAdapter + onLoadSuccess/onLoadFailure; http/httpClient、callBack/httpCallBack 是同一个对象.
 */
public abstract class BaseFrament extends Fragment {

	public Context context;
	public LayoutInflater layoutInflater;
	// 标题栏(initTitle 里赋值, 不赋值则不显示), 内容区和整个页面
	public View titleView;
	public View contentView;
	public View rootView;
	public NormalEmptyView emptyView;
	// 懒加载: 页面可见时才加载数据
	public boolean lazyLoad;
	public boolean argumentsRead;
	public boolean useCache;
	public PreferenceHelper preferences;
	public FinalHttp http;
	public FinalHttp httpClient;
	public AjaxCallBack<String> callBack;
	public AjaxCallBack<String> httpCallBack;

	private ProgressDialog loadingDialog;
	private boolean dataLoaded;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A view kept from an earlier creation is returned as is, so setup and loading do not run
		// again when the view is requested again.
		if (rootView != null) {
			return rootView;
		}
		context = getActivity();
		layoutInflater = inflater;
		preferences = new PreferenceHelper(context);
		http = httpClient = new FinalHttp();
		callBack = httpCallBack = new FragmentAjaxCallBack(this);
		rootView = inflater.inflate(R.layout.layout_base_frament, container, false);
		contentView = rootView.findViewById(R.id.contentRl);
		emptyView = (NormalEmptyView) rootView.findViewById(R.id.mobile_empty_view);
		// readArguments runs unless a subclass set argumentsRead beforehand.
		if (!argumentsRead) {
			readArguments();
		}
		// initTitle must run before initTitleBar, which reads the titleView assigned there.
		initTitle();
		initTitleBar();
		initViews();
		// Without lazyLoad, data loads right away. With it, data loads here only if the page is
		// already visible; otherwise setUserVisibleHint loads it later.
		if (!lazyLoad || getUserVisibleHint()) {
			loadOnce();
		}
		return rootView;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The hint can arrive before onCreateView, when the views initData needs do not exist yet;
		// in that case onCreateView does the load.
		if (isVisibleToUser && rootView != null) {
			loadOnce();
		}
	}

	private void loadOnce() {
		// dataLoaded keeps the load to once per fragment instance, even if the page becomes
		// visible again.
		if (!dataLoaded) {
			dataLoaded = true;
			initData();
			initAdapter();
		}
	}

	// 标题栏中的 leftIv、titleTv、rightIv 分别触发 onFirstAction、onSecondAction、onThirdAction
	private void initTitleBar() {
		ViewGroup titleBar = (ViewGroup) rootView.findViewById(R.id.titleRl);
		// With no titleView, the whole bar is hidden.
		if (titleView == null) {
			titleBar.setVisibility(View.GONE);
			return;
		}
		titleBar.addView(titleView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		View[] actions = { titleView.findViewById(R.id.leftIv), titleView.findViewById(R.id.titleTv),
				titleView.findViewById(R.id.rightIv) };
		View.OnClickListener[] listeners = { new FirstActionClickListener(this), new SecondActionClickListener(this),
				new ThirdActionClickListener(this) };
		// The two arrays match by index; a title layout missing one of the ids gets no listener
		// for that action.
		for (int i = 0; i < actions.length; i++) {
			if (actions[i] != null) {
				actions[i].setOnClickListener(listeners[i]);
			}
		}
	}

	/**
	 * Replaces everything in the content area and updates contentView. It needs rootView, so it
	 * must be called from initViews or later.
	 */
	public void setContentLayoutRes(int layoutRes) {
		ViewGroup content = (ViewGroup) rootView.findViewById(R.id.contentRl);
		content.removeAllViews();
		contentView = layoutInflater.inflate(layoutRes, content, false);
		content.addView(contentView);
	}

	protected void readArguments() {
	}

	protected void initTitle() {
	}

	protected abstract void initViews();

	protected void initData() {
	}

	protected void initAdapter() {
	}

	protected void showLoading() {
		getLoadingDialog().show();
	}

	protected ProgressDialog getLoadingDialog() {
		if (loadingDialog == null) {
			loadingDialog = new ProgressDialog(context);
			loadingDialog.setMessage(context.getString(R.string.loading));
			loadingDialog.setIndeterminate(true);
		}
		return loadingDialog;
	}

	protected void dismissLoadingDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	protected void onRequestStart() {
	}

	protected void onLoadingProgress(long count, long current) {
	}

	/**
	 * By default the load hooks forward to onSuccess and onFailure, so a subclass may override
	 * either pair.
	 */
	protected void onLoadSuccess(String result) {
		onSuccess(result);
	}

	protected void onLoadFailure(Throwable t, int errorNo, String strMsg) {
		onFailure(t, errorNo, strMsg);
	}

	protected void onSuccess(String result) {
		dismissLoadingDialog();
	}

	protected void onFailure(Throwable t, int errorNo, String strMsg) {
		dismissLoadingDialog();
	}

	protected void onFirstAction() {
	}

	protected void onSecondAction() {
	}

	protected void onThirdAction() {
	}
}
