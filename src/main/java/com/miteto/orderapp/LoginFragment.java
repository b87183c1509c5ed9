/*
 * Login form shown in LoginActivity's fragment frame. It pre-fills the phone from the device's
 * line number and stores the chosen account type (1 common, 3 business) under login_type in
 * preferences, where LoginActivity.login reads it. Each button is routed to the host: back,
 * password login, QQ and Weibo login, forgotten password, or swapping in RegisterFragment with the
 * typed phone. The host must be a LoginActivity, because the clicks cast getActivity() to it.
 */
package com.miteto.orderapp;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.miteto.orderapp.payment.FragmentHelper;
import com.miteto.orderapp.payment.PreferenceHelper;
import com.miteto.orderapp.payment.StringUtils;

public class LoginFragment extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {


    private EditText userNameEt;

    private EditText passwordEt;

    private TextView forgetPasswordTv ;

    private RadioButton commonRb ;

    private RadioButton businessRb ;

    private ImageView leftIv ;

    private TextView titleTv ;

    /**
     * Preference store shared with LoginActivity through the login_type key.
     */
    private PreferenceHelper loginTypeStore ;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.login_layout, container,
                false);

        loginTypeStore = new PreferenceHelper(getActivity());

        leftIv = ( ImageView ) rootView.findViewById(R.id.leftIv);

        titleTv = ( TextView ) rootView.findViewById(R.id.titleTv);

        leftIv.setImageResource(R.drawable.selector_title_back_bt);

        titleTv.setText("登陆");

        leftIv.setOnClickListener(this);
        titleTv.setOnClickListener(this);

        userNameEt = (EditText) rootView.findViewById(R.id.username);

        TelephonyManager tm = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);

        // The device line number is formatted, and the field is filled only with a non-empty
        // result, so the phone field stays blank when no number is available.
        String phoneNumberStr = StringUtils.formatPhoneNumber(tm.getLine1Number());

        if(!TextUtils.isEmpty(phoneNumberStr)){
            userNameEt.setText(phoneNumberStr);
        }

        passwordEt = (EditText) rootView.findViewById(R.id.password);

        rootView.findViewById(R.id.login_btn).setOnClickListener(this);

        rootView.findViewById(R.id.register_btn).setOnClickListener(this);

        rootView.findViewById(R.id.qqTv).setOnClickListener(this);

        rootView.findViewById(R.id.weiboTv).setOnClickListener(this);

        forgetPasswordTv = ( TextView ) rootView.findViewById(R.id.forgetPasswordTv);
        forgetPasswordTv.setOnClickListener(this);

        commonRb = ( RadioButton ) rootView.findViewById(R.id.commonRb);
        businessRb = ( RadioButton ) rootView.findViewById(R.id.businessRb);

        // Left padding is the radio drawable's intrinsic width plus 5 pixels; for example, a
        // 30-pixel drawable gives 35, which keeps the label text clear of the drawable.
        int drawableWidth = getResources().getDrawable(R.drawable.xs_radio).getIntrinsicWidth();

        int padding = drawableWidth+5;

        commonRb.setPadding( padding ,0,0,0);
        businessRb.setPadding( padding ,0,0,0);

        commonRb.setOnCheckedChangeListener(this);
        businessRb.setOnCheckedChangeListener(this);

        // Checking commonRb fires onCheckedChanged only if it was not already checked, so
        // login_type is also saved as 1 explicitly; this also replaces any 2 left by a third-party
        // login.
        commonRb.setChecked(true);

        loginTypeStore.saveString("login_type","1");

        return rootView;
    }

    /**
     * 显示忘记密码按钮
     */
    public void showForgetPasswordLink(){

        // Called by LoginActivity after a rejected password login; the link text is rendered from
        // HTML as blue underlined text.
        forgetPasswordTv.setVisibility(View.VISIBLE);

        forgetPasswordTv.setText(Html.fromHtml("<font color=#0000ff><u>忘记密码>><u></font>"));

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.leftIv:
                ((LoginActivity)getActivity()).closeActivity();

                break;


            case R.id.forgetPasswordTv:
                // Passes the trimmed typed phone so ForgetPasswordActivity can pre-fill its field.
                openForgetPassword(userNameEt.getEditableText().toString().trim());

                break;

            case R.id.login_btn:
                doLogin();

                break;

            case R.id.register_btn:
                openRegister();

                break;

            case R.id.qqTv:

                ((LoginActivity)getActivity()).loginWithQZone();

                break;

            case R.id.weiboTv:

                ((LoginActivity)getActivity()).loginWithSinaWeibo();

                break;
        }
    }

    private void openRegister() {

        RegisterFragment registerFragment = new RegisterFragment();

        Bundle bundle = new Bundle();

        // The untrimmed phone text becomes the phone argument for RegisterFragment, which replaces
        // this fragment in the same frame under the tag register.
        bundle.putString("phone",userNameEt.getText().toString());

        registerFragment.setArguments(bundle);

        FragmentHelper.replaceFragment(getFragmentManager(), registerFragment,R.id.fragment_frame, "register");

    }

    private void doLogin() {

        // The keyboard is hidden whenever the input method is active; then the inputs are
        // validated and passed to LoginActivity.login trimmed.
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        // 得到InputMethodManager的实例

        if (imm.isActive()) {
            // 如果开启
            imm.hideSoftInputFromWindow(passwordEt.getWindowToken(), 0);

            // 关闭软键盘
        }


        if(checkInput()){
            ((LoginActivity)getActivity()).login(userNameEt.getEditableText().toString().trim(), passwordEt
                    .getEditableText().toString().trim());
        }

    }

    private void openForgetPassword(String mobile) {
        ((LoginActivity)getActivity()).openForgetPassword(mobile);
    }

    /**
     * 输入校验
     */
    private boolean checkInput() {
        // Only emptiness is checked here, phone first and then password, with one toast for the
        // first failure; the phone format is not checked.
        boolean isOk = false;
        if (StringUtils.isEmpty(userNameEt.getEditableText().toString().trim())) {
            Toast.makeText(getActivity(), "手机号不能为空", Toast.LENGTH_SHORT)
                    .show();
        } else if (StringUtils.isEmpty(passwordEt.getEditableText().toString().trim())) {
            Toast.makeText(getActivity(), "密码不能为空", Toast.LENGTH_SHORT).show();
        }
        else {
            isOk = true;
        }
        return isOk;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the button that becomes checked writes; the one being unchecked fires with false
        // and is ignored, so the stored type matches the checked button.
        if(isChecked){
            switch (buttonView.getId()) {

                case R.id.commonRb:
                    loginTypeStore.saveString("login_type","1");
                    break;

                case R.id.businessRb:
                    loginTypeStore.saveString("login_type","3");
                    break;
            }
        }

    }
}
