/*
 * A themed confirm/cancel dialog. The setters store the title, message and button texts, and
 * onCreate writes them into the layout and sizes the window as a fraction of the screen. Confirm
 * passes the context, platform and callback from setShareParams to ActionListener.onConfirm,
 * cancel calls onCancel, and both then dismiss the dialog.
 */
package com.miteto.orderapp.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;

import com.miteto.orderapp.OrderApplication;
import com.miteto.orderapp.R;
import com.miteto.orderapp.ShareActivity;

/**
 * 自定义对话框
 */
public class UnbindDialog extends Dialog implements View.OnClickListener {

	/**
	 * The message and both button texts default to empty strings; the title has its own default.
	 */
	private String message ="";
	private String confirmText = "";
	private String cancelText = "";
	private String titleText="解除绑定";
	private ActionListener listener;
	/**
	 * Set only by setShareParams. Without that call, onConfirm receives null for the context,
	 * platform and callback.
	 */
	private Context context;
	private Platform platform;
	private ShareActivity.ShareCallback shareCallback;
	
	public UnbindDialog(Context context, int theme, ActionListener listener) {
		super(context, theme);
		this.listener = listener;
	}

	/**
	 * onCreate reads these fields once, so the setters must run before the dialog is first shown.
	 */
	public void setMessage(String message) {
		this.message = message;
	}
	public void setTitleText(String titleText) {
		this.titleText = titleText;
	}
	public void setShareParams(Context context, Platform platform, ShareActivity.ShareCallback shareCallback) {
		this.context = context;
		this.platform = platform;
		this.shareCallback = shareCallback;
	}
	
	public void setConfirmText(String confirmText) {
		this.confirmText = confirmText;
	}
	public void setCancelText(String cancelText) {
		this.cancelText = cancelText;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_weibo_dialog);
		applyWindowSize();
		findViewById(R.id.sure).setOnClickListener(this);
		findViewById(R.id.cancel).setOnClickListener(this);
		((TextView) findViewById(R.id.tv)).setText(message);
		((TextView) findViewById(R.id.sure)).setText(confirmText);
		((TextView) findViewById(R.id.cancel)).setText(cancelText);
		((TextView) findViewById(R.id.title)).setText(titleText);
	}
	private void applyWindowSize() {
		WindowManager.LayoutParams wlp = getWindow().getAttributes();
		// The window is sized from the screen; a 1080x1920 screen gives a height of 768 and a
		// width of 972.
		wlp.height = (int) (OrderApplication.screenHeight * 0.4); // 高度设置为屏幕的0.4
		wlp.width = (int) (OrderApplication.screenWidth * 0.9); // 宽度设置为屏幕的0.9
		wlp.alpha = 1.0f; // 设置本身透明度
		getWindow().setAttributes(wlp);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sure:
			// A null listener is skipped, and the dialog still dismisses.
			if (listener != null) {
				listener.onConfirm(context, platform, shareCallback);
			}
			dismiss();
			break;
		case R.id.cancel:
			// Cancel follows the same pattern: notify the listener if there is one, then dismiss.
			if (listener != null) {
				listener.onCancel();
			}
			dismiss();
			break;
		default:
			break;
		}
	}

	public interface ActionListener {
		public void onConfirm(Context context, Platform platform, ShareActivity.ShareCallback sc);

		public void onCancel();
	}
}
