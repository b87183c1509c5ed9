/*
 * Lets a user reset a password by phone: the form collects phone, new password and verification
 * code, and the click listeners built in initViews call back into this activity.
 * requestValidateCode posts a code request, and startCountdown runs a timer task once a second.
 * onRequestSuccess reads the shared action field to decide how to parse each reply, so action must
 * be set before each post. A successful password update records a per-phone timestamp, disables
 * the confirm button and closes the screen, and onDestroy cancels any running timer.
 */
package com.miteto.orderapp;

import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.miteto.orderapp.parser.UserInfoParser;
import com.miteto.orderapp.payment.StringUtils;
import com.miteto.orderapp.payment.ToastUtils;
import com.miteto.orderapp.widget.AutoPressColorButton;

import java.util.Map;
import java.util.Timer;

import net.tsz.afinal.http.AjaxParams;

public class ForgetPasswordActivity extends BaseActivity {

    /**
     * Filled by checkInput from the trimmed fields; mobile is reused later as the prefix of the
     * timestamp key in onRequestSuccess.
     */
    String mobile = "";
    String password = "";
    String authCode = "";

    private EditText authCodeEt ;

    EditText mobileEt ;
    private EditText passwordEt ;

    private AutoPressColorButton confirmBt ;

    AjaxParams params ;

    /**
     * Names the last request sent; onRequestSuccess compares it with getValidateCode or
     * updatePassword to pick a parser.
     */
    String action = "getValidateCode";

    TextView getAuthCodeTv ;

    Timer timer ;

    /**
     * Starts at 10, but startCountdown sets it to 60 before each timer run.
     */
    int countdownSeconds = 10 ;

    Handler handler = new ForgetPasswordCountdownHandler(this);

    @Override
    protected void initConfig() {
        titleText = resources.getString(R.string.forget_title);
        loadingEnabled = true ;
        exitDirectly = true ;
    }

    @Override
    protected void initViews() {

        setContentLayoutRes(R.layout.activity_forgetpassword);

        mobileEt = ( EditText ) contentView.findViewById(R.id.mobileEt);

        if(TextUtils.isEmpty(getIntent().getStringExtra("mobile"))){
            mobileEt.setText( getIntent().getStringExtra("mobile"));
        }else{
            mobileEt.setText(getIntent().getStringExtra("mobile"));
        }

        confirmBt = ( AutoPressColorButton ) contentView.findViewById(R.id.confirmBt);

        confirmBt.setOnClickListener(new ResetPasswordSubmitListener(this));

        authCodeEt = ( EditText ) contentView.findViewById(R.id.auth_code);

        getAuthCodeTv = ( TextView ) contentView.findViewById(R.id.get_auth_code);

        getAuthCodeTv.setOnClickListener(new PhoneInputConfirmListener(this));

        passwordEt = ( EditText ) contentView.findViewById(R.id.password);

    }

    @Override
    protected void loadData() {
        initHttpCallBack();
    }

    /**
     * Checks run in order and stop at the first failure, which shows one toast and leaves the
     * result false: empty phone, bad phone format, empty password, password under six characters,
     * empty code. For example, password abc12 (5 characters) passes the first three checks and is
     * rejected by the length check.
     */
    final boolean checkInput(){
        boolean isOK = false ;
        mobile = mobileEt.getEditableText().toString().trim();
        password = passwordEt.getEditableText().toString().trim();
        authCode = authCodeEt.getEditableText().toString().trim();

        if(StringUtils.isEmpty(mobile)){
            Toast.makeText(activity, "手机号不能为空",Toast.LENGTH_SHORT).show();
        }else if(!StringUtils.isPhoneNumber(mobile)){
            ToastUtils.showToast(activity,R.string.phone_error,true);
        }
        else if(StringUtils.isEmpty(password)){
            Toast.makeText(activity, "新密码不能为空",Toast.LENGTH_SHORT).show();
        }
        else if(password.length()<6){
            Toast.makeText(activity, "新密码至少为6位",Toast.LENGTH_SHORT).show();
        }else if(StringUtils.isEmpty(authCode)){
            Toast.makeText(activity, "验证码不能为空",Toast.LENGTH_SHORT).show();
        }else{
            isOK = true ;
        }
        return isOK ;
    }

    /**
     * 请求手机验证码
     */
    public void requestValidateCode(String phone) {
        params = new AjaxParams();
        params.put("action", "getValidateCode");
        params.put("phone", phone);
        // Set before posting because the reply arrives through the shared httpCallBack and is
        // parsed according to this value.
        action = "getValidateCode";
        http.postXsData(serverUrl, params, httpCallBack);
    }

    /**
     * 倒数60s
     */
    public void startCountdown() {
        countdownSeconds = 60 ;
        timer = new Timer();
        // The task runs immediately (delay 0) and then every 1000 ms on the timer's own thread
        // until the timer is cancelled.
        timer.schedule(new ForgetPasswordCountdownTask(this), 0, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is only created by startCountdown, so it can still be null here; cancelling
        // stops further task runs once the activity is gone.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    protected void onRequestSuccess(String result) {
        super.onRequestSuccess(result);
        if (action.equals("getValidateCode")) {
            Map<String, Object> map = UserInfoParser.getInstance().parseAck(result);

            // Any non-empty acknowledgement map is shown as its message text; a null or empty map
            // shows nothing.
            if (map != null && map.size() != 0) {
                ToastUtils.showToast(activity,map.get("message").toString(),false);
            }
        }else if(action.equals("updatePassword")){
            Map<String, Object> map = UserInfoParser.getInstance()
                    .parseAction(result);

            if (map!=null && map.size()!=0) {
                // A code of -1 marks failure and any other value is success. On success the key is
                // the phone plus send_password_email, so phone 123 gives 123send_password_email,
                // and it stores the current time in milliseconds.
                if (Integer.parseInt(map.get("code").toString()) != -1) {
                    prefHelper.saveLong(mobile+"send_password_email",System.currentTimeMillis());
                    // The confirm button is disabled and greyed before finish, so it cannot be
                    // pressed again while the screen closes.
                    confirmBt.setClickable(false);
                    confirmBt.setBackgroundColor(Color.GRAY);
                    ToastUtils.showToast(activity,map.get("message").toString(),false);
                    finish();

                } else {
                    ToastUtils.showToast(activity,map.get("message").toString(),false);
                }
            }else{
                // A null or empty update reply gets the generic retry message.
                ToastUtils.showToast(activity, "操作失败,请重试!",false);
            }
        }
    }

    @Override
    protected void onRequestFailure(Throwable t, int errorNo, String strMsg) {
        super.onRequestFailure(t, errorNo, strMsg);
        // Every transport failure shows the same retry message, whichever action was pending.
        ToastUtils.showToast(activity, "操作失败,请重试!",false);
    }
}
