/*
 * Completes a login through another platform, whose name, account id and user name arrive as
 * intent extras, while the user types a real name, phone number and SMS code. Both the code
 * request and the login share one callback, so requestAction records which request was sent and
 * onRequestSuccess picks a parser by it. A successful login saves the returned user id, calls the
 * dish repository's reassignUser with it, opens the user info screen and closes this one.
 * Requesting a code starts a countdown driven by a Timer ticking once a second.
 */
package com.miteto.orderapp;

import android.content.Intent;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.miteto.orderapp.api.DishRepository;
import com.miteto.orderapp.parser.UserInfoParser;
import com.miteto.orderapp.payment.AppConfig;
import com.miteto.orderapp.payment.StringUtils;
import com.miteto.orderapp.payment.ToastUtils;

import java.util.Map;
import java.util.Timer;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.http.AjaxParams;

public class OtherLoginActivity extends BaseActivity {

    EditText phoneEt;
    Button getAuthCodeBtn;
    /**
     * startCountdown resets this to 60 before each countdown.
     */
    int countdownSeconds = 10;
    Timer countdownTimer;
    AjaxParams requestParams = null;
    String platformName = "";
    String accountId = "";
    EditText realNameEt;
    String userName = "";
    /**
     * Starts as "login"; sendValidateCode switches it to "getValidateCode", and onRequestSuccess
     * reads it to choose how to parse the reply.
     */
    String requestAction = "login";

    @Override
    protected void initConfig() {
        titleText = resources.getString(R.string.other_login_title);
        platformName = getIntent().getStringExtra("platformName");
        accountId = getIntent().getStringExtra("accountId");
        userName = getIntent().getStringExtra("userName");
    }

    @Override
    protected void loadData() {
        initHttpCallBack();
    }

    private Button loginBtn;

    @Override
    protected void initViews() {
        setContentLayoutRes(R.layout.activity_otherlogin);
        realNameEt = (EditText) contentView.findViewById(R.id.reallyname);
        phoneEt = (EditText) contentView.findViewById(R.id.phone);
        authCodeEt = (EditText) contentView.findViewById(R.id.auth_code);
        getAuthCodeBtn = (Button) contentView.findViewById(R.id.get_auth_code);
        getAuthCodeBtn.setOnClickListener(new OtherLoginAuthCodeListener(this));
        loginBtn = (Button) contentView.findViewById(R.id.loginBt);
        loginBtn.setOnClickListener(new OtherLoginSubmitListener(this));
    }

    EditText authCodeEt;

    public void sendValidateCode() {
        String phoneNumber = phoneEt.getEditableText().toString();
        // Only a number that passes the phone check starts the countdown and posts the request;
        // otherwise a toast asks for the number and nothing is sent.
        if (StringUtils.isPhoneNumber(phoneNumber)) {
            startCountdown();
            requestParams = new AjaxParams();
            requestParams.put("action", "getValidateCode");
            requestParams.put("phone", phoneNumber);
            requestAction = "getValidateCode";
            http.postXsData(serverUrl, requestParams, httpCallBack);
        } else {
            Toast.makeText(activity, "请先输入手机号码", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Checks only that phone and code are non-empty after trimming, phone first, and toasts the
     * first failure; the phone format is not checked here.
     */
    final boolean checkInput() {

        String phoneNumber = phoneEt.getEditableText().toString().trim();
        if (StringUtils.isEmpty(phoneNumber)) {
            Toast.makeText(activity, "电话号码不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }

        String authCode = authCodeEt.getEditableText().toString().trim();
        if (StringUtils.isEmpty(authCode)) {
            Toast.makeText(activity, "验证码不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    public void startCountdown() {
        countdownSeconds = 60;
        countdownTimer = new Timer();
        // Delay 0 and period 1000 ms, so the task runs at once and then once a second on the
        // timer's thread.
        countdownTimer.schedule(new OtherLoginCountdownTask(this), 0, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer exists only after a code was requested; cancelling it stops further ticks once
        // the activity is gone.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    Handler handler = new OtherLoginCountdownHandler(this);

    @Override
    protected void onRequestSuccess(String result) {
        if (requestAction.equals("login")) {
            Map<String, Object> map = UserInfoParser.getInstance().parseUserId(result);
            if (map != null) {
                // A code of -1 means failure: the server message is shown and the user stays here;
                // any other code takes "data" as the new user id.
                int code = Integer.parseInt(map.get("code").toString());
                if (code == -1) {
                    ToastUtils.showToast(activity, map.get("message").toString(), false);
                } else {
                    String uid = (String) map.get("data");
                    // The id is saved before the dish records are reassigned and the next screen
                    // opens, so that screen can read it from preferences.
                    prefHelper.saveString(AppConfig.ConfigKeys.USER_ID, uid);

                    DishRepository dishRepository = new DishRepository(FinalDb.create(activity));
                    dishRepository.reassignUser(uid);
                    startActivity(new Intent(activity, UserInfoActivity.class));
                    finish();
                }
            }
        } else if (requestAction.equals("getValidateCode")) {
            // A code-request reply only shows the server's message.
            Map<String, Object> ack = UserInfoParser.getInstance().parseAck(result);
            if (ack != null) {
                ToastUtils.showToast(activity, ack.get("message").toString(), false);
            }
        }
    }
}
