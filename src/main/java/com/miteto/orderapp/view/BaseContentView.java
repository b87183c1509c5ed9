/*
 * Base for content pages. The constructor inflates a shared container that holds a content area
 * and an empty view, creates an HTTP client and a preference helper, looks up the application
 * object, and then calls the subclass's initContent. Subclasses swap in their own layout through
 * setContentLayout and send requests from loadData. When a subclass uses BaseContentCallBack, the
 * request comes back through onRequestFailed, onRequestLoading and onRequestSucceeded, which
 * dismiss the progress dialog when showProgress is set.
 */
package com.miteto.orderapp.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.miteto.orderapp.OrderApplication;
import com.miteto.orderapp.R;
import com.miteto.orderapp.payment.PreferenceHelper;
import com.miteto.orderapp.payment.StringUtils;
import com.miteto.orderapp.widget.CustomDialog;
import com.miteto.orderapp.widget.NormalEmptyView;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public abstract class BaseContentView {
	protected Activity activity;
	public RelativeLayout.LayoutParams layoutParams = null;
	protected volatile ProgressDialog progressDialog;
	protected boolean showProgress = false;
	protected FinalHttp http = null;
	protected abstract void initContent();

	public LayoutInflater inflater;
	public AjaxCallBack<String> callBack;
	public NormalEmptyView emptyView;
	public View contentView;
	public RelativeLayout container;
	public boolean loaded;
	public OrderApplication app;
	private Boolean dirtyFlag = false;
	protected PreferenceHelper prefs;
	public BaseContentView(Activity activity) {
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
	    // initViews, and therefore initContent, runs inside this constructor. That is before any
	    // subclass constructor body or subclass field initializer, so a subclass's initContent can
	    // rely only on fields set here.
	    initViews();
	}
	private void initViews() {
		layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		container = (RelativeLayout) LayoutInflater.from(activity).inflate(
				R.layout.layout_base_viewpager, null);
		contentView = container.findViewById(R.id.contentRl);
		emptyView = (NormalEmptyView) container
				.findViewById(R.id.mobile_empty_view);
		http = new FinalHttp();
		app = (OrderApplication) activity.getApplication();
		prefs = new PreferenceHelper(activity);
		initContent();
	}
	public void setContentLayout(int layoutRes) {
		// Index 0 holds the layout's own content area. The new view takes that same index, so it
		// stays first among the container's children.
		container.removeViewAt(0);
		View view = inflater.inflate(layoutRes, null);
		view.setBackgroundColor(activity.getResources().getColor(
				R.color.theme_color2));
		container.addView(view, 0, layoutParams);
		contentView = view;
	}
	public void initCallBack() {
		// Created once and then reused; a callback assigned earlier is kept.
		if (callBack == null) {
			callBack = new BaseContentCallBack(this);
		}
	}

	/** 请求失败的处理 */
	protected void onRequestFailed(Throwable t, int errorNo, String strMsg) {
		if (showProgress) {
			dismissProgress();
		}
	}

	/** 请求进行中处理 */
	protected void onRequestLoading(long count, long current) {
	}

	protected void showProgressIfNeeded() {
		// Does nothing unless a subclass has set showProgress to true.
		if (showProgress) {
			try{
				getProgressDialog().show();
			}catch(Exception e){
				// An exception while showing is printed and swallowed, so the request still goes
				// ahead.
				e.printStackTrace();
			}
			
		}
	}

	/** 请求成功处理 */
	protected void onRequestSucceeded(String result) {
		if (showProgress) {
			dismissProgress();
		}
	}

	public ProgressDialog getProgressDialog() {
		// Built lazily on first use, and creating it also shows it. It is not cancelable, so it
		// stays up until dismissProgress is called.
		if (progressDialog == null) {
			String message = activity.getString(R.string.loading);
			progressDialog = new ProgressDialog(activity);
			progressDialog.setTitle(null);
			progressDialog.setMessage(message);
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
		return progressDialog;
	}

	protected void dismissProgress() {
		// Safe to call when no dialog was ever built or when it is already hidden.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	public void startActivityIfLoggedIn(String userId, Intent intent) {
		// An empty userId and the "-1" value written at logout both count as logged out. In that
		// case a dialog offers to go to login instead of starting the intent.
		if (!StringUtils.isNotEmpty(userId) || userId.equals("-1")) {
			CustomDialog customdialog = new CustomDialog(activity, "提示",
					"您还没有登录", true, true, true);
			customdialog.setConfirmText("马上去登录");
			customdialog.setConfirmListener(new LoginRedirectListener(this));

			customdialog.show();
		} else {
			activity.startActivity(intent);
		}
	}
	public abstract void loadData();
	/**
	 * Subclasses set loaded when loadData starts, and the failure callbacks clear it.
	 */
	public boolean isLoaded() {
        return loaded;
    }
	public View getContainer() {
        return container;
    }
}
