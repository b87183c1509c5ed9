/*
 * Checks a version feed, prompts for an app update, downloads the package on a background thread
 * and hands it to the system installer. One shared instance holds all the state. checkUpdate
 * compares the feed's version code with the installed one and calls showUpdatePrompt, the prompt's
 * buttons lead on to showDownloadDialog, and download events arrive through messageHandler.
 * Package-visible fields are shared with helper classes built from this instance. The handler
 * reads progress, downloadedSize, totalSize, apkPath, preferences and updateInfo from them.
 */
package com.miteto.orderapp.payment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.miteto.orderapp.BaseActivity;
import com.miteto.orderapp.R;
import com.miteto.orderapp.bean.UpdateBean;
import com.miteto.orderapp.api.UpdateApi;
import com.miteto.orderapp.widget.AlertDialogBuilder;

import java.io.File;
import java.util.Map;

public class UpdateChecker {

	private static UpdateChecker instance;

	/**
	 * Static and reset to true by every getInstance call. The download starts only while it is
	 * true, and on completion the handler installs when it is true and otherwise records the
	 * version name.
	 */
	static boolean installPending;

	private Dialog promptDialog;
	private Dialog resultDialog;
	private ProgressDialog loadingDialog;

	Context context;

	PreferenceHelper preferences;

	UpdateBean updateInfo;

	Dialog progressDialog;

	TextView progressText;

	private String updateLog = "请更新版本";

	String downloadUrl = "";

	String totalSize;

	boolean cancelled;

	int progress;

	String downloadedSize;

	String tempPath = "";
	String apkPath = "";
	String tempFilePath = "";
	
	@SuppressLint("HandlerLeak")
	Handler messageHandler = new UpdateHandler(this);
	ProgressBar progressBar;
	private Thread downloadThread;
	private Runnable downloadTask = new ApkDownloadTask(this);

	/**
	 * Creates the singleton on first use and resets installPending and cancelled on every call, so
	 * each use starts a fresh download session.
	 */
	public static UpdateChecker getInstance() {
		if (instance == null) {
			instance = new UpdateChecker();
		}
		instance.installPending = true;
		instance.cancelled = false;
		return instance;
	}

	public void showUpdatePrompt(Context context, UpdateBean update) {

		this.updateInfo = update;
		this.context = context;

		// A loading dialog still on screen is closed before the prompt appears.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}

		if (updateInfo != null) {
			downloadUrl = this.updateInfo.getDownloadUrl();
			updateLog = this.updateInfo.getUpdateLog();
			showUpdateDialog();
		} else {
			showResultDialog(0);
		}

	}

	/**
	 * Types 0 and 1 pick the message, and other values give only a title and a confirm button. An
	 * earlier result dialog still showing is dismissed first.
	 */
	private void showResultDialog(int type) {
		if (resultDialog != null) {
			if (resultDialog != null && resultDialog.isShowing()) {
				resultDialog.dismiss();
				resultDialog = null;
			}
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		builder.setTitle(R.string.system_prompt);

		if (type == 0) {
			builder.setMessage(R.string.new_version);
		} else if (type == 1) {
			builder.setMessage(R.string.obtain_vierson_fail);
		}

		builder.setPositiveButton(R.string.confirm, null);
		resultDialog = builder.create();
		resultDialog.show();
	}

	private void showUpdateDialog() {

		// The context must be a BaseActivity or the cast throws. Nothing is shown once the
		// activity is finishing, because a dialog on a finishing window can fail to attach.
		if (!((BaseActivity) context).isFinishing()) {

			promptDialog = new AlertDialogBuilder(context)
					.setTitle(context.getString(R.string.update_version))
					.setMessage(updateLog)
					.setButtons(context.getString(R.string.cancle),
							context.getString(R.string.confirm),
							new UpdateButtonListener(this)).getDialog();
			promptDialog.show();

		}

	}

	final void showDownloadDialog() {

		if (!((BaseActivity) context).isFinishing()) {

			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(R.string.downloading);
			builder.setCancelable(false);

			final LayoutInflater inflater = LayoutInflater.from(context);
			View v = inflater.inflate(R.layout.update_progress, null);

			// The bar and text views are kept in fields so the handler can update them while the
			// download runs.
			progressBar = (ProgressBar) v.findViewById(R.id.update_progress);
			progressText = (TextView) v.findViewById(R.id.update_progress_text);
			builder.setView(v);
			builder.setNegativeButton(R.string.cancle, new CancelButtonListener(
					this));

			builder.setOnCancelListener(new DialogCancelListener(this));
			progressDialog=new AlertDialogBuilder(context)
			.setTitle(context.getString(R.string.update_version))
			.setMessage(context.getString(R.string.downloading))
			.setMessageView(v)
			.getDialog();
			// Touching outside never closes it, while the back key cancels through
			// DialogCancelListener.
			progressDialog.setCanceledOnTouchOutside(false);
			// 返回键取消下载
			progressDialog.setCancelable(true);
			progressDialog.setOnCancelListener(new DialogCancelListener(this));
			progressDialog.show();
			
			// The download thread starts only when installPending is set.
			if (installPending) {
				startDownload();
			}
		}

	}

	private void startDownload() {

		downloadThread = new Thread(downloadTask);
		downloadThread.start();
	}

	final void installApk() {

		// apkPath must point at the finished download, and nothing happens if the file is missing.
		// NEW_TASK lets a context that may not be an activity start the installer.
		File file = new File(apkPath);
		if (file.exists()) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse("file://" + file.toString()),
					"application/vnd.android.package-archive");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	/**
	 * Any exception, such as a missing code entry or a non-numeric version string, is printed and
	 * swallowed, so the check simply ends.
	 */
	public static void checkUpdate(Activity context, String versionFeed) {
		try {
			Map resultMap = UpdateApi.fetch(versionFeed);
			if (resultMap != null && resultMap.size() > 0) {
				int code = Integer.parseInt(resultMap.get("code").toString());

				if (code != -1) {

					UpdateBean updateInfo = (UpdateBean) resultMap.get("updata");
					int version = Integer.parseInt(updateInfo.getVersionCode());

					int versionCode = context.getPackageManager()
							.getPackageInfo(context.getPackageName(), 0).versionCode;

					// Example: a feed version "12" with installed versionCode 11 shows the prompt.
					// An installed versionCode of 12 or more shows nothing.
					if (versionCode < version) {
						UpdateChecker.getInstance().showUpdatePrompt(context,
								updateInfo);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
