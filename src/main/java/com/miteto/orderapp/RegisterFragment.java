/*
 * Registration form shown as a fragment inside LoginActivity, which it casts its host to in order
 * to request the SMS code and submit the account. The phone field is filled from the "phone"
 * argument or, when that is empty, from the device's line number. Clicks on the back icon, the
 * code link and the register button all go through one onClick switch. Requesting a code starts a
 * countdown driven by a Timer ticking once a second, and the timer is cancelled when a new
 * countdown starts or the fragment is destroyed.
 */
package com.miteto.orderapp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.miteto.orderapp.payment.FragmentHelper;
import com.miteto.orderapp.payment.StringUtils;
import com.miteto.orderapp.payment.ToastUtils;

import java.util.Timer;

public class RegisterFragment extends Fragment implements View.OnClickListener {
    private EditText usernameEt;
    private EditText phoneEt;
    private EditText passwordEt;
    private EditText authCodeEt;
    private ImageView leftIv;
    private TextView titleTv;
    TextView getAuthCodeTv;
    private Button registerBtn;
    Timer countdownTimer;
    /**
     * startCountdown resets this to 60 before each countdown.
     */
    int countdownSeconds = 10;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parentView = inflater.inflate(R.layout.register_layout, container, false);
        leftIv = (ImageView) parentView.findViewById(R.id.leftIv);
        titleTv = (TextView) parentView.findViewById(R.id.titleTv);
        leftIv.setImageResource(R.drawable.selector_title_back_bt);
        titleTv.setText("注册");
        leftIv.setOnClickListener(this);
        titleTv.setOnClickListener(this);
        usernameEt = (EditText) parentView.findViewById(R.id.username);
        phoneEt = (EditText) parentView.findViewById(R.id.phoneEt);
        passwordEt = (EditText) parentView.findViewById(R.id.password);
        // The fragment needs an arguments bundle; an empty "phone" value makes it look up the
        // device number instead.
        String phoneNumber = getArguments().getString("phone");
        if (StringUtils.isNotEmpty(phoneNumber)) {
            phoneEt.setText(phoneNumber);
        } else {
            TelephonyManager tm = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
            // The line number is formatted first, and only a non-empty result fills the field.
            String phone = tm.getLine1Number();
            phone = StringUtils.formatPhoneNumber(phone);
            if (!TextUtils.isEmpty(phone)) {
                phoneEt.setText(phone);
            }
        }
        authCodeEt = (EditText) parentView.findViewById(R.id.auth_code);
        getAuthCodeTv = (TextView) parentView.findViewById(R.id.get_auth_code);
        getAuthCodeTv.setOnClickListener(this);
        registerBtn = (Button) parentView.findViewById(R.id.register_btn);
        registerBtn.setOnClickListener(this);
        return parentView;
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; an id with no case, such as the title's, does nothing.
        switch (v.getId()) {
            case R.id.leftIv:
                goBack();
                break;
            case R.id.register_btn:
                submitRegister();
                break;
            case R.id.get_auth_code:
                requestAuthCode();
                break;
        }
    }

    /**
     * 返回功能
     */
    private void goBack() {
        FragmentHelper.popFragment(getFragmentManager(), RegisterFragment.this);
    }

    private void requestAuthCode() {
        String phoneNumber = phoneEt.getEditableText().toString();
        // Only a number that passes the phone check sends the request, and the countdown starts
        // after it; otherwise a toast asks for the number.
        if (StringUtils.isPhoneNumber(phoneNumber)) {
            ((LoginActivity) getActivity()).requestValidateCode(phoneNumber);
            startCountdown();
        } else {
            Toast.makeText(getActivity(), "请先输入手机号码", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 提交注册信息
     */
    private void submitRegister() {
        // The activity receives name, phone, password and code, in that order, each trimmed again
        // because validateInput only checks them.
        if (validateInput()) {
            ((LoginActivity) getActivity()).register(usernameEt.getEditableText().toString().trim(), phoneEt
                    .getEditableText().toString().trim(), passwordEt.getEditableText().toString().trim(), authCodeEt
                    .getEditableText().toString().trim());
        }
    }

    /**
     * 验证表单输入值
     *
     * @return true-通过校验 false-未通过校验
     */
    private boolean validateInput() {
        // Fields are checked password, name, phone, code, and only the first failure is toasted;
        // the phone must also pass the format check, whose error comes from a string resource.
        String password = passwordEt.getEditableText().toString().trim();
        if (StringUtils.isEmpty(password)) {
            Toast.makeText(getActivity(), "密码不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }

        String username = usernameEt.getEditableText().toString().trim();
        if (StringUtils.isEmpty(username)) {
            Toast.makeText(getActivity(), "姓名不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }

        String phone = phoneEt.getEditableText().toString().trim();
        if (StringUtils.isEmpty(phone)) {
            Toast.makeText(getActivity(), "电话号码不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else if (!StringUtils.isPhoneNumber(phoneEt.getEditableText().toString().trim())) {
            ToastUtils.showToast(getActivity(), R.string.phone_error, true);
            return false;
        }

        String authCode = authCodeEt.getEditableText().toString().trim();
        if (StringUtils.isEmpty(authCode)) {
            Toast.makeText(getActivity(), "验证码不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    public void startCountdown() {
        countdownSeconds = 60;
        // Cancelling an earlier timer keeps two countdowns from ticking at once when the code is
        // requested again.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        countdownTimer = new Timer();
        countdownTimer.schedule(new RegisterCountdownTask(this), 0, 1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the ticks once the fragment is gone; the timer is null if no code was ever
        // requested.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    Handler handler = new RegisterCountdownHandler(this);

}
