/*
 * Runs the settings screen. Its rows open the feedback, about and join-us screens, or show
 * confirmation dialogs for checking updates and clearing the image cache. The push checkbox is
 * stored under "baidu_push" and applied through PushManager, and the cache line shows the image
 * loader's disk cache size. The title-bar text starts a share through SettingShareListener.
 * ShareSDK results are turned into Messages (arg1 1 = complete, 2 = error, 3 = cancel) and shown
 * as toasts from handleMessage.
 */
package com.miteto.orderapp;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.baidu.android.pushservice.PushManager;
import com.miteto.orderapp.bean.UpdateBean;
import com.miteto.orderapp.api.UpdateApi;
import com.miteto.orderapp.payment.AppConfig;
import com.miteto.orderapp.payment.ImageUtils;
import com.miteto.orderapp.payment.ToastUtils;
import com.miteto.orderapp.payment.UpdateChecker;
import com.miteto.orderapp.widget.CustomDialog;

import java.util.HashMap;
import java.util.Map;

public class SettingActivity extends BaseActivity implements Handler.Callback,
		View.OnClickListener, CompoundButton.OnCheckedChangeListener, PlatformActionListener {
	private RelativeLayout businessLayout, feedbackLayout, updateLayout,
			aboutLayout, cleanLayout;
	private TextView clearCountText;
	private CheckBox pushCheckBox;
	private Handler handler;
	final Handler clearCacheHandler = new ClearCacheHandler(this);

	@Override
	protected void initConfig() {
		titleText = resources.getString(R.string.setting_title);
		exitDirectly = true;
		// The title-bar icon is swapped for a text button that triggers the share.
		findViewById(R.id.rightIv).setVisibility(View.GONE);
		findViewById(R.id.rightTv).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.rightTv)).setText("分享饭小二");
		findViewById(R.id.rightTv)
				.setOnClickListener(new SettingShareListener(this));
	}

	@Override
	protected void initViews() {
		// The handler uses this activity as its callback on the looper of the thread running
		// initViews, and it must exist before any ShareSDK callback arrives.
		handler = new Handler(this);
		// Initialized here and released by stopSDK in onDestroy.
		ShareSDK.initSDK(this);
		setContentLayoutRes(R.layout.activity_setting);
		// contentView is reassigned to the activity's content_layout, and the row lookups below
		// search inside it.
		contentView = findViewById(R.id.content_layout);
		feedbackLayout = (RelativeLayout) contentView
				.findViewById(R.id.feedbackRl);
		updateLayout = (RelativeLayout) contentView.findViewById(R.id.updataRl);
		aboutLayout = (RelativeLayout) contentView.findViewById(R.id.aboutRl);
		clearCountText = (TextView) contentView.findViewById(R.id.clearCountTv);
		pushCheckBox = (CheckBox) contentView.findViewById(R.id.pushCb);
		cleanLayout = (RelativeLayout) contentView.findViewById(R.id.cleanRl);
		businessLayout = (RelativeLayout) contentView
				.findViewById(R.id.businessRl);

		businessLayout.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
		updateLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		cleanLayout.setOnClickListener(this);
		pushCheckBox.setOnCheckedChangeListener(this);
	}

	@Override
	protected void loadData() {
		// With no stored value the default is true, so push shows as on at first launch.
		boolean pushEnabled = prefHelper.getBoolean("baidu_push", true);
		pushCheckBox.setChecked(pushEnabled);
		refreshCacheSize();
	}

	final void refreshCacheSize() {
		// The formatted size is inserted into the R.string.total format string.
		clearCountText.setText(getString(R.string.total, formatCacheSize()));
	}

	private String formatCacheSize() {
		long size = OrderApplication.imageLoader.getDiskCacheSize();
		return ImageUtils.formatFileSize(size);
	}

	@Override
	public void onClick(View v) {
		// One Intent is built per click but is used only by the three branches that open screens.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.feedbackRl:
			intent.setClass(activity, FeedbackActivity.class);
			startActivity(intent);
			break;
		case R.id.updataRl:
			showUpdateDialog();
			break;
		case R.id.aboutRl:
			intent.setClass(activity, AboutActivity.class);
			startActivity(intent);
			break;
		case R.id.cleanRl:
			showClearCacheDialog();
			break;
		case R.id.businessRl:
			intent.setClass(activity, JoinUsActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}

	}

	/**
	 * Turning on calls startWork with the "api_key" meta-data when PushManager.isPushEnabled
	 * reports true, and calls resumeWork otherwise. Turning off calls stopWork.
	 */
	private void togglePush(boolean open) {
		if (open) {
			if (PushManager.isPushEnabled(activity.getApplication()))
				PushManager.startWork(activity.getApplicationContext(),
						0, AppConfig
								.getMetaData(activity, "api_key"));
			else
				PushManager.resumeWork(activity.getApplication());
		} else
			PushManager.stopWork(activity.getApplication());
	}

	/**
	 * Confirming runs ClearCacheConfirmListener, while cancelling passes the dialog to
	 * SettingDialogCancelListener.
	 */
	public void showClearCacheDialog() {
		CustomDialog customDialog = new CustomDialog(activity,
				activity.getString(R.string.system_prompt), "是否清除所有缓存数据？",
				true, true, true);
		customDialog.setConfirmListener(new ClearCacheConfirmListener(this));
		customDialog
				.setCancelListener(new SettingDialogCancelListener(this, customDialog));
		customDialog.show();
	}

	private void showUpdateDialog() {
		CustomDialog customDialog = new CustomDialog(activity,
				activity.getString(R.string.system_prompt), "亲,您是否确定要更新程序?",
				true, true, true);
		customDialog.setConfirmListener(new CheckUpdateConfirmListener(this));
		customDialog.setCancelListener(new SettingDialogCancelListener(this, customDialog));
		customDialog.show();
	}

	/**
	 * Every successful request on this screen is handled as an update-check response.
	 */
	@Override
	protected void onRequestSuccess(String result) {
		super.onRequestSuccess(result);
		handleUpdateResponse(result);
	}

	/**
	 * When the code is not -1, the UpdateBean under "updata" gives a version code to compare with
	 * the installed one. For example, installed 12 and server "13" shows the server message and
	 * the update prompt, while server "12" reports that the app is up to date. Any exception,
	 * including a parse or package lookup failure, is only printed.
	 */
	private void handleUpdateResponse(String result) {
		try {
			Map<String, Object> data = UpdateApi.fetch(result);
			if (null != data && data.size() > 0) {
				if (Integer.parseInt(data.get("code").toString()) != -1) {
					UpdateBean update = (UpdateBean) data.get("updata");
					int version = Integer.parseInt(update.getVersionCode());
					if (activity.getPackageManager().getPackageInfo(
							activity.getPackageName(), 0).versionCode < version) {
						ToastUtils.showToast(activity, data.get("message")
								.toString(), true);
						UpdateChecker checker = UpdateChecker.getInstance();
						checker.showUpdatePrompt(activity, update);
					} else {
						ToastUtils.showToast(activity, "已是最新版本,无需更新", true);
					}

				} else {
					ToastUtils.showToast(activity, data.get("message")
							.toString(), false);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		ShareSDK.stopSDK(this);
		super.onDestroy();
	}

	@Override
	protected void onRequestFailure(Throwable t, int errorNo, String strMsg) {
		super.onRequestFailure(t, errorNo, strMsg);
	}

	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {
		// arg1 encodes the outcome (1 complete, 2 error, 3 cancel), arg2 carries the ShareSDK
		// action, and obj carries the platform.
		Message msg = new Message();
		msg.arg1 = 1;
		msg.arg2 = action;
		msg.obj = platform;
		handler.sendMessage(msg);
	}

	@Override
	public void onCancel(Platform platform, int action) {
		Message msg = new Message();
		msg.arg1 = 3;
		msg.arg2 = action;
		msg.obj = platform;
		handler.sendMessage(msg);

	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		t.printStackTrace();
		Message msg = new Message();
		msg.arg1 = 2;
		msg.arg2 = action;
		msg.obj = platform;
		handler.sendMessage(msg);
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Returning false lets Handler.handleMessage run after this callback as well.
		Platform platform = (Platform) msg.obj;
		switch (msg.arg1) {
		case 1:
			// A completed authorization is announced only when the platform reports itself valid.
			if (platform.isValid()) {
				String text = platform.getName() + "完成授权";
				Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
			}
			break;
		case 2:
			String text = platform.getName() + "授权遇到问题了";
			Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
			break;
		case 3:
			String textcancel = platform.getName() + "取消了授权";
			Toast.makeText(activity, textcancel, Toast.LENGTH_SHORT).show();
			break;
		}
		return false;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.pushCb:
			// Both branches save the new state under the key loadData reads and then apply it
			// through togglePush.
			if (isChecked) {
				prefHelper.putBoolean("baidu_push", isChecked);
				togglePush(isChecked);
			} else {
				prefHelper.putBoolean("baidu_push", isChecked);
				togglePush(isChecked);
			}
			break;

		default:
			break;
		}
	}
}
