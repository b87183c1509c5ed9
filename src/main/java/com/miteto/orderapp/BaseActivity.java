/*
 * Base screen for the app's activities. onCreate runs initVars, initTitleBar, initViews,
 * onLoadData and loadData in that order. initTitleBar calls the subclass's initConfig after
 * inflating the shared layout but before reading any title bar field, so subclasses set
 * hideTitleBar, titleText, rightIconRes and similar flags there. Subclasses swap their own layout
 * into the content slot, send requests through the shared FinalHttp, and override onRequestSuccess
 * and onRequestFailure, which close the loading dialog when loadingEnabled is set. While resumed,
 * the screen also listens for push broadcasts and shows each one in a dialog.
 */
package com.miteto.orderapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.miteto.orderapp.payment.AppConfig;
import com.miteto.orderapp.payment.PreferenceHelper;
import com.miteto.orderapp.payment.StringUtils;
import com.miteto.orderapp.payment.ToastUtils;
import com.miteto.orderapp.widget.AlertDialogBuilder;
import com.miteto.orderapp.widget.NormalEmptyView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 界面基类 处理标题栏显示、网络请求、错误信息，以及基本数据初始化
 */
@SuppressLint("SimpleDateFormat")
public abstract class BaseActivity extends FragmentActivity {

	public String serverUrl;
	public AjaxCallBack<String> httpCallBack;
	public LayoutInflater layoutInflater;
	protected PreferenceHelper prefHelper;

	protected boolean backEnabled;
	public OrderApplication app;
	public NormalEmptyView emptyView;
	// 是否将返回键直接关闭页面
	public boolean exitDirectly;

	protected volatile ProgressDialog loadingDialog;
	public RelativeLayout wrapperLayout = null;
	// 内容区域布局
	protected View contentView = null;

	protected RelativeLayout titleBarLayout = null;
	protected String titleText = "";
	/**
	 * Color resource id; 0 means unset, and initTitleBar then uses white.
	 */
	protected int titleTextColor = 0;
	// 返回按钮
	protected int backIconRes = R.drawable.selector_title_back_bt;
	// 右边图片
	protected int rightIconRes = -1;

	protected Activity activity = this;
	protected Resources resources = null;

	public View customTitleView = null;
	// 内容区域布局参数
	public RelativeLayout.LayoutParams contentLayoutParams = null;

	protected FinalHttp http = null;
	protected Map<String, Object> extraParams = null;
	public boolean hideTitleBar = false;

	protected FinalDb db = null;

	private RelativeLayout rootLayout = null;

	/**
	 * When false, showLoading does nothing and the request hooks leave any dialog alone;
	 * subclasses turn it on in initConfig.
	 */
	protected boolean loadingEnabled = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initVars();
		initTitleBar();
		initViews();
		onLoadData(savedInstanceState);
		loadData();
	}

	/**
	 * Runs first in onCreate. requestWindowFeature must come before setContentView, which
	 * initTitleBar calls next, or the platform throws. backEnabled is set here so that initConfig
	 * can still turn it off.
	 */
	public void initVars() {
		serverUrl = AppConfig.SERVER_URL;
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		app = (OrderApplication) getApplication();
		backEnabled = true;
		prefHelper = new PreferenceHelper(activity);
		layoutInflater = LayoutInflater.from(activity);
		resources = activity.getResources();
		http = new FinalHttp();
		db = FinalDb.create(activity);
	}

	/*
	 * 初始化标题栏
	 */
	public void initTitleBar() {
		// Built before setContentView so that content views swapped in later sit below the title
		// bar and fill the rest of the root.
		contentLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		contentLayoutParams.addRule(RelativeLayout.BELOW, R.id.titleRl);
		setContentView(R.layout.activity_base);
		// initConfig runs after the base layout exists but before any title flag below is read, so
		// subclass settings take effect.
		initConfig();
		rootLayout = (RelativeLayout) findViewById(R.id.rootViewRl);
		contentView = findViewById(R.id.contentRl);
		RelativeLayout titleBar = (RelativeLayout) findViewById(R.id.titleRl);
		emptyView = (NormalEmptyView) findViewById(R.id.mobile_empty_view);
		// A customTitleView replaces the whole bar, and none of the flags below are applied.
		if (this.customTitleView == null) {
			ImageView leftView = (ImageView) findViewById(R.id.leftIv);
			ImageView rightView = (ImageView) findViewById(R.id.rightIv);
			TextView titleTextView = (TextView) findViewById(R.id.titleTv);

			if (this.hideTitleBar) {
				titleBar.setVisibility(View.GONE);
			} else {
				// A back icon of -1, or backEnabled set to false, hides the left button.
				if (backIconRes != -1 && backEnabled) {
					leftView.setImageResource(backIconRes);
					leftView.setOnClickListener(leftClickListener);
				} else {
					leftView.setVisibility(View.GONE);
				}

				if (rightIconRes == -1) {
					rightView.setVisibility(View.GONE);
				} else {
					rightView.setImageResource(rightIconRes);
					rightView.setOnClickListener(rightClickListener);
					// 右边按钮的文字
					TextView rightWord = (TextView) findViewById(R.id.rightTv);
					// The caption follows the icon: the map icon gets "地图", and any other right
					// icon gets "搜索".
					rightWord.setText(rightIconRes == R.drawable.selector_map_bt ? "地图" : "搜索");
					rightWord.setVisibility(View.VISIBLE);
				}

				// Only a title supplied by the subclass is clickable; otherwise the app name is
				// shown without a listener.
				if (StringUtils.isNotEmpty(titleText)) {
					titleTextView.setText(titleText);
					titleTextView.setOnClickListener(titleClickListener);
				} else {
					titleTextView.setText(R.string.app_name);
				}

				if (titleTextColor != 0) {
					titleTextView.setTextColor(activity.getResources()
							.getColor(titleTextColor));
				} else {
					titleTextView.setTextColor(activity.getResources()
							.getColor(R.color.white));
				}
			}
		} else {
			titleBar.removeAllViews();
			titleBar.addView(this.customTitleView,
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
		}

	}

	public void setTitleText(String text) {
		TextView title = (TextView) findViewById(R.id.titleTv);
		title.setText(text);
	}

	/**
	 * Replaces the child at index 1 of the root layout, which the base layout uses as the content
	 * area. It reuses contentLayoutParams so the new view stays below the title bar, and the view
	 * is recolored to the theme background.
	 */
	public void setXsContentView(View view) {
		this.rootLayout.removeViewAt(1);
		view.setBackgroundColor(this.getResources().getColor(R.color.theme_color2));
		this.rootLayout.addView(view, 1, this.contentLayoutParams);
		this.contentView = view;
	}

	/**
	 * Does the same swap as setXsContentView but inflates the resource first. It needs
	 * initTitleBar to have run so that rootLayout and contentLayoutParams exist, which holds
	 * inside initViews.
	 */
	public void setContentLayoutRes(int layoutRes) {
		this.rootLayout.removeViewAt(1);
		View view = this.layoutInflater.inflate(layoutRes, null);
		view.setBackgroundColor(this.getResources().getColor(R.color.theme_color2));
		this.rootLayout.addView(view, 1, this.contentLayoutParams);
		this.contentView = view;
	}

	protected void onLoadData(Bundle savedInstanceState) {
	}

	/**
	 * Creates the callback once per activity, so repeated requests reuse one BaseCallBack bound to
	 * this activity.
	 */
	public void initHttpCallBack() {
		if (this.httpCallBack == null) {
			this.httpCallBack = new BaseCallBack(this);
		}
	}

	protected abstract void initConfig();

	protected abstract void initViews();

	protected abstract void loadData();

	protected void closeSelf() {
		this.finish();
	}

	protected void onRightClick() {

	}

	protected void onTitleClick() {

	}

	/**
	 * Nothing is shown when msg is empty or the activity is finishing, so a title alone never
	 * opens a dialog. The dialog can only be closed through its confirm button.
	 */
	protected void showAlertDialog(String title, String msg,
			DialogInterface.OnClickListener clickListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		if (title != null) {
			builder.setTitle(title);
		}
		if (!StringUtils.isEmpty(msg)) {
			if (!isFinishing()) {
				builder.setMessage(msg);
				builder.setCancelable(false);
				builder.setPositiveButton("确定", clickListener);
				builder.show();
			}
		}

	}

	/*
	 * 请求错误处理
	 */
	protected void onRequestFailure(Throwable t, int errorNo, String strMsg) {
		// The dialog is only touched when loadingEnabled is set; subclass overrides call super to
		// get this.
		if (this.loadingEnabled) {
			this.dismissLoadingDialog();
		}
	}

	/*
	 * 加载下载
	 */
	protected void onLoadingProgress(long count, long current) {

	}

	/*
	 * 显示遮罩
	 */
	protected void showLoading() {
		// Errors thrown by show are printed instead of propagated.
		if (this.loadingEnabled) {
			try {
				this.getLoadingDialog().show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	protected void onRequestSuccess(String result) {
		if (this.loadingEnabled) {
			this.dismissLoadingDialog();
		}
	}

	protected ProgressDialog getLoadingDialog() {
		// Created on the first request and reused for later loads.
		if (loadingDialog == null) {
			String msg = activity.getString(R.string.loading);
			loadingDialog = new ProgressDialog(activity);
			loadingDialog.setTitle(null);
			loadingDialog.setMessage(msg);
			loadingDialog.setIndeterminate(true);
		}

		return loadingDialog;
	}

	protected void dismissLoadingDialog() {
		// Does nothing when no dialog was ever created or it is already hidden.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	View.OnClickListener leftClickListener = new BaseBackListener(this);

	View.OnClickListener rightClickListener = new BaseRightClickListener(this);

	View.OnClickListener titleClickListener = new BaseTitleClickListener(this);

	// 推送消息弹框, 界面在前台时接收
	private MyPushDialogReceiver pushDialogReceiver = new MyPushDialogReceiver();

	@Override
	protected void onResume() {
		super.onResume();
		// Registered on each resume and removed on each pause, so push dialogs only appear while
		// this screen is in front. The pairing also keeps unregisterReceiver from running for a
		// receiver that is not registered.
		registerReceiver(pushDialogReceiver, new IntentFilter(BaiduPushReceiver.ACTION_PUSH_DIALOG));
	}

	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(pushDialogReceiver);
	}

	private long lastBackPressTime;

	@Override
	public void onBackPressed() {
		if (!this.exitDirectly) {
			// Two presses within 2000 ms close the screen. lastBackPressTime starts at 0, so the
			// first press always shows the toast. A second press 1500 ms later finishes the
			// screen, while one 2500 ms later shows the toast again and restarts the window.
			if (System.currentTimeMillis() - lastBackPressTime > 2000) {
				Toast.makeText(this, "再按一次返回键退出", Toast.LENGTH_SHORT).show();
				lastBackPressTime = System.currentTimeMillis();
			} else {
				finish();
			}
		} else {
			finish();
		}
	}

	public void openActivity(Intent intent) {
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Posts a shareAndCollected record for the logged-in user, with today's date as yyyy-MM-dd and
	 * null store or dish ids sent as empty strings. Without a login it opens LoginActivity with
	 * login set to "1" instead.
	 */
	public void shareAndCollect(String storeid, String dishid, String type) {

		// "-1" means no user is logged in
		String userid = prefHelper.getString(AppConfig.ConfigKeys.USER_ID,
				"-1");
		if (!userid.equals("-1")) {
			AjaxParams params = new AjaxParams();
			params.put("action", "shareAndCollected");
			params.put("storeid", storeid == null ? "" : storeid);
			params.put("dishid", dishid == null ? "" : dishid);
			params.put("date",
					new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
			params.put("userid", userid);
			params.put("type", type);
			http.postXsData(serverUrl, params, new BaseResultCallBack(this));
		} else {
			ToastUtils.showToast(activity, "请登陆", true);
			Intent intent = new Intent(activity, LoginActivity.class);
			intent.putExtra("login", "1");
			this.openActivity(intent);
		}
	}

	/**
	 * Starts the activity for a result and replaces the default transition with the fade
	 * animations; overridePendingTransition has to follow the start call to apply to it.
	 */
	public void startActivityWithAnim(Intent intent, int requestCode) {
		startActivityForResult(intent, requestCode);
		activity.overridePendingTransition(R.anim.activity_fade_in,
				R.anim.activity_fade_out); // 第一个参数为动画资源id
	}

	

	/**
	 * Inner receiver tied to the enclosing screen. Its activity field is the outer BaseActivity,
	 * whose own activity field supplies the Context for the dialog.
	 */
	public class MyPushDialogReceiver extends BroadcastReceiver {
		BaseActivity activity = BaseActivity.this;
		@Override
		public void onReceive(Context context, Intent intent) {
			// Reads content as the message, type as the number that picks the target screen, and
			// typeid as that target's id. It then stops the broadcast from going further when it
			// was sent as ordered.
			String tips = intent.getExtras().getString("content");
			int pushtype = intent.getExtras().getInt("type");
			String typeid = intent.getExtras().getString("typeid");
			showPushDialog(activity.activity, tips, pushtype, typeid);
			this.abortBroadcast();
		}
		private void showPushDialog(Context context, String tips,
				final int pushtype, final String typeid) {

			// The cancel and confirm buttons share one PushDialogButtonListener that carries this
			// receiver, pushtype and typeid.
			AlertDialogBuilder builder = new AlertDialogBuilder(context)
					.setTitle(context.getString(R.string.push_notification_title))
					.setMessage(tips)
					.setButtons(context.getString(R.string.cancle),
							context.getString(R.string.confirm),
							new PushDialogButtonListener(this, pushtype, typeid));
			Dialog dialog = builder.getDialog();
			dialog.show();
		}

		/**
		 * Type 1 opens a news detail with newsId. Type 2 opens the store with storeId and clears
		 * activities above an existing StoreActivity. Other types start nothing, and any exception
		 * while starting is swallowed.
		 */
		public void openPushTarget(Context context, int pushtype, String typeid) {
			Intent intent = new Intent();
			try {
				switch (pushtype) {

				case 1:

					intent.setClass(context, NewsDetailActivity.class);
					intent.putExtra("newsId", typeid);
					context.startActivity(intent);
					break;
				case 2:
					intent.setClass(context, StoreActivity.class);
					intent.putExtra("storeId", typeid);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					context.startActivity(intent);
					break;
				}
			} catch (Exception e) {

			}

		}
	}
}
