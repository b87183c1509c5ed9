package com.miteto.orderapp;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.miteto.orderapp.parser.UserInfoParser;
import com.miteto.orderapp.payment.AppConfig;
import com.miteto.orderapp.payment.StringUtils;
import com.miteto.orderapp.payment.ToastUtils;

import java.util.Map;

import net.tsz.afinal.http.AjaxParams;

public class UpdateUserInfoActivity extends BaseActivity implements View.OnClickListener{

	private EditText mobileEt;
	private Button confirmButton;


	private String phone;
	private String favorite;
	private String username;
	private EditText favoriteEt;
	private String userId;
	private EditText usernameEt;
	private AjaxParams params;

	@Override
	protected void initConfig() {
		titleText = "修改个人信息";
		phone = getIntent().getStringExtra("phoneStr");
		favorite = getIntent().getStringExtra("favoriteStr");
		// Falls back to "-1" when no user id is saved.
		userId = prefHelper.getString(AppConfig.ConfigKeys.USER_ID, "-1");
		exitDirectly = true;
	}

	@Override
	protected void initViews() {
		setContentLayoutRes(R.layout.activity_updata_userinfo);

		mobileEt = (EditText) contentView.findViewById(R.id.mobileEt);
		favoriteEt = (EditText) contentView.findViewById(R.id.favorite);
		confirmButton = (Button) contentView.findViewById(R.id.confirmBt);
		usernameEt = (EditText) contentView.findViewById(R.id.usernameEt);

		confirmButton.setOnClickListener(this);

		// A phone number that is already known is shown read-only. Otherwise the field stays
		// editable.
		if(!TextUtils.isEmpty(phone)) {
			mobileEt.setText(phone);
			mobileEt.setEnabled(false);
		}else {
			mobileEt.setText(phone);
		}

		favoriteEt.setText(favorite);
	}

	@Override
	protected void loadData() {
		initHttpCallBack();
	}

	@Override
	protected void onRequestSuccess(String data) {
		super.onRequestSuccess(data);
		final Map resultMap = UserInfoParser.getInstance()
				.parseAck(data);
		if(resultMap != null && resultMap.size()>0) {
			int metaCode = Integer.parseInt(resultMap.get(
					"code").toString());
			// Any code except -1 counts as success. The server message is shown in both cases.
			if(metaCode != -1) {
				ToastUtils.showToast(activity,resultMap.get("message").toString(),false);
				// Tells UserInfoActivity to reload the account view on its next resume.
				app.userInfoChanged = true;
				finish();
			}else {
				ToastUtils.showToast(activity,resultMap.get("message").toString(),false);
			}
		}else {
			ToastUtils.showToast(activity,"修改失败,请重试!",false);
		}
	}

	@Override
	protected void onRequestFailure(Throwable t, int errorNo, String strMsg) {
		super.onRequestFailure(t, errorNo, strMsg);
		ToastUtils.showToast(activity,"修改失败,请重试!",false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.confirmBt:
				// validateInput copies the trimmed field values into phone, favorite and username,
				// so the request sends what was edited.
				if (validateInput()) {
					params = new AjaxParams();
					params.put("action", "updateUserInfo");
					params.put("userid", userId);
					params.put("phone", phone);
					params.put("favorite", favorite);
					params.put("username",username);
					http.postXsData(AppConfig.SERVER_URL, params, httpCallBack);
				}
				break;
			default:
				break;
		}

	}

	private boolean validateInput() {

		// Checks run in order: username, phone present, phone format, favorite. Only the first
		// failure is shown.
		boolean valid = false;
		phone = mobileEt.getEditableText().toString().trim();
		favorite = favoriteEt.getEditableText().toString().trim();
		username = usernameEt.getEditableText().toString().trim();

		if(!StringUtils.isNotEmpty(username)){
			Toast.makeText(activity,"用户名不能为空",Toast.LENGTH_SHORT).show();
		}else if(!StringUtils.isNotEmpty(phone)) {
			Toast.makeText(activity,"手机号不能为空",Toast.LENGTH_SHORT).show();
		}else if (!StringUtils.isPhoneNumber(phone)){
			ToastUtils.showToast(activity,R.string.phone_error,true);
		}else if(StringUtils.isEmpty(favorite)){
			Toast.makeText(activity,"偏好不能为空",Toast.LENGTH_SHORT).show();
		}else {
			valid = true;
		}
		return valid;
	}

}
