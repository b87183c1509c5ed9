/*
 * Collects a feedback text and an optional contact, and posts them with the app ID and device type
 * as a "submitFeedback" request. loadData builds the parameter object once; each tap on submit
 * runs validateInput, which refuses an empty text and otherwise writes content and contact into
 * that object before posting. A success shows the server's "message" and clears the text box,
 * while a failure only shows a fixed toast and keeps the input.
 */
package com.miteto.orderapp;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.miteto.orderapp.payment.AppConfig;
import com.miteto.orderapp.payment.StringUtils;
import com.miteto.orderapp.payment.ToastUtils;
import com.miteto.orderapp.widget.XsEditTextWithCount;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseActivity implements OnClickListener {
	private AjaxParams feedbackParams = null;
	private XsEditTextWithCount contentInput = null;
	private EditText contactInput;
	private Button submitButton;
	
	@Override
	protected void initConfig() {
		titleText = resources.getString(R.string.feedback_title);
		exitDirectly = true;
		findViewById(R.id.rightIv).setVisibility(View.GONE);
		findViewById(R.id.rightTv).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.rightTv)).setText("分享饭小二");
		// The title bar's right icon is swapped for a text button that opens sharing.
		findViewById(R.id.rightTv).setOnClickListener(new FeedbackShareListener(this));
	}
	
	@Override
	protected void initViews() {
		setContentLayoutRes(R.layout.activity_feedback);
		contentInput = (XsEditTextWithCount)contentView.findViewById(R.id.contentEt);
		contactInput = (EditText)contentView.findViewById(R.id.contactEt);
		// The contact box is prefilled with the device's own phone number when the system reports
		// one; nullToEmpty turns a missing number into an empty string, which is skipped below.
		String contact = StringUtils.nullToEmpty(((TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number());
		// contact为空说明获取本机号码失败,要用户自己输入
		if (!TextUtils.isEmpty(contact)) {
			contactInput.setText(contact);
		}
		submitButton = (Button)contentView.findViewById(R.id.submitBt);
		submitButton.setOnClickListener(this);
	}
	
	@Override
	protected void loadData() {
		feedbackParams = new AjaxParams();
		feedbackParams.put("action", "submitFeedback");
		feedbackParams.put("appId", AppConfig.APP_ID+"");
		feedbackParams.put("deviceType", AppConfig.DEVICE_TYPE+"");
	}
	
	@Override
	public void onClick(View v) {
		// The same parameter object is posted on every tap, with content and contact overwritten
		// by the latest input.
		if (validateInput()) {
			initHttpCallBack();
			http.postXsData(serverUrl, feedbackParams, httpCallBack);
		}
	}
	
	public boolean validateInput() {
		boolean result = true;
		String content = contentInput.getInputContent();
		String contact = contactInput.getEditableText().toString();
		// Only the content is required; an empty contact is still sent.
		if (!StringUtils.isNotEmpty(content)) {
			result = false;
			ToastUtils.showToast(activity, R.string.feedback_submit_content, true);
		} else {
			feedbackParams.put("content", content);
			feedbackParams.put("contact", contact);
		}
		return result;
	}
	
	@Override
	protected void onRequestSuccess(String content) {
		super.onRequestSuccess(content);
		JSONObject json;
		try {
			json = new JSONObject(content);
			ToastUtils.showToast(activity, json.getString("message"), true);
			contentInput.setInputContent("");
		} catch (JSONException e) {
			// A reply that is not valid JSON with a "message" leaves the typed text in place.
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onRequestFailure(Throwable t, int errorNo, String strMsg) {
		// The typed content is kept, so the user can submit again.
		ToastUtils.showToast(activity, R.string.feedback_submit_fail, true);
	}
}
