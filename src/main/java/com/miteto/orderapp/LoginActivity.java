/*
 * Hosts the login and registration fragments and sends every account request. Password login,
 * third-party login, registration and code requests all post to serverUrl through the shared
 * params and httpCallBack, and the action field records which one is pending. Third-party SDK
 * callbacks are wrapped in Messages and handled in handleMessage, which can turn an authorised
 * platform into a loginWithPlatform request. onRequestSuccess branches on action: a returned user
 * id is saved, applied to the dish repository and closes the screen, while a reply without one
 * opens OtherLoginActivity to complete the account.
 */
package com.miteto.orderapp;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;

import com.miteto.orderapp.api.DishRepository;
import com.miteto.orderapp.parser.UserInfoParser;
import com.miteto.orderapp.payment.AppConfig;
import com.miteto.orderapp.payment.FragmentHelper;
import com.miteto.orderapp.payment.StringUtils;
import com.miteto.orderapp.payment.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.http.AjaxParams;

public class LoginActivity extends BaseActivity implements Handler.Callback, PlatformActionListener{

    private LoginFragment loginFragment;

    /**
     * Read again by onRequestSuccess: its urlParams supply platform, account id and user name when
     * a login returns no user id, so it must still hold the last request sent.
     */
    private AjaxParams params = null ;
    private String action = "login";

    private String userId ;

    private DishRepository dishRepository ;

    /**
     * Login extra from the starting intent; when it equals 1, a non-empty returned id is accepted
     * without the check against the text null.
     */
    private String loginFlag  ;

    protected Handler handler;
    
    

    @Override
    protected void initConfig() {
        hideTitleBar = true ;
        loadingEnabled = true ;
        rightIconRes = R.drawable.selector_search_bt ;

        exitDirectly = true ;
    }

    @Override
    protected void initViews() {
        ShareSDK.initSDK(this);  // 初始化ShareSDK
        // Handler(this) binds to the looper of the thread running initViews, so the SDK callbacks
        // sent through it are handled on that thread.
        handler = new Handler(this);
        setContentView(R.layout.login_and_register_layout);

        // Assigned here because the layout is set with setContentView directly.
        contentView = findViewById(R.id.content_layout);

        initFragment();

        // Repository over a FinalDb for this activity; onRequestSuccess calls reassignUser on it
        // with each new user id.
        dishRepository = new DishRepository(FinalDb.create(activity));

        loginFlag = getIntent().getStringExtra("login");

    }

    /**
     * 用户登陆界面
     *
     */
    private void initFragment() {

        loginFragment = new LoginFragment();
        FragmentHelper.replaceFragment(getSupportFragmentManager(), loginFragment,
                R.id.fragment_frame, "login");

    }

    /**
     * 登陆 <br>
     * username         手机号
     * password        登陆密码
     *
     * @param username
     * @param password
     */
    public void login(String username, String password)
    {
        initHttpCallBack();

        params = new AjaxParams();
        params.put("appId", AppConfig.APP_ID+"");
        params.put("deviceType", AppConfig.DEVICE_TYPE+"");
        params.put("action", "login");

        // The account type comes from preferences, default 1. LoginFragment stores 1 or 3 from its
        // radio buttons, and loginWithPlatform stores 2.
        params.put("type", prefHelper.getString( "login_type","1" ));

        params.put("username", username);
        params.put("password", password);
        action = "login";
        http.postXsData(serverUrl, params, httpCallBack);
    }

    /**
     * 第三方登陆
     * @param platform  第三方平台名称
     * @param accountid  返回id
     * @param username  返回用户昵称
     */
    public void loginWithPlatform(String platform,String accountid,String username)
    {

        // Stored as 2, so later password logins also send type 2 until LoginFragment writes 1 or 3
        // again.
        prefHelper.saveString("login_type", "2");

        initHttpCallBack();

        params = new AjaxParams();

        params.put("appId", AppConfig.APP_ID+"");
        params.put("deviceType", AppConfig.DEVICE_TYPE+"");

        params.put("action", "login");
        params.put("type", "2");
        action = "login";

        params.put("platform", platform);
        params.put("accountid", accountid);
        params.put("username", username);
        // Real name and phone are sent empty; if the server returns no user id, onRequestSuccess
        // opens OtherLoginActivity with these values.
        params.put("reallyname", "");
        params.put("phone", "");


        http.postXsData(serverUrl, params, httpCallBack);
    }

    /**
     * 开启忘记密码界面
     *
     * @param mobile
     */
    public void openForgetPassword(String mobile) {
        Intent intent = new Intent(activity, ForgetPasswordActivity.class);
        intent.putExtra("mobile", mobile);
        openActivity(intent);
    }
    

    @Override
    protected void loadData() {

    }

    /**
     *  关闭界面
     */
    public void closeActivity(){
        finish();
    }

    /**
     * QQ登陆
     */
    public void loginWithQZone(){
        // Shows the loading dialog first. A valid platform with a cached nickname that is neither
        // empty nor the text null logs in at once. Otherwise this activity becomes the listener
        // and showUser starts the SDK flow, whose outcome arrives in onComplete, onError or
        // onCancel.
        getLoadingDialog().show();
        ShareSDK.initSDK(this);
        Platform platform = ShareSDK.getPlatform(activity,QZone.NAME);
        if(platform.isValid()){
            String nickName = platform.getDb().get("nickname");
            if(nickName != null && nickName.length() > 0
                    && !"null".equals(nickName)){
                String id = platform.getDb().getUserId();
                loginWithPlatform(platform.getName(),id,nickName);
            }else{
                platform.setPlatformActionListener(this);
                platform.showUser(null);
            }
        }else{
            platform.setPlatformActionListener(this);
            platform.showUser(null);
            // In the not-yet-authorised case the dialog is dismissed here; handleMessage also
            // dismisses it when the SDK reports back.
            dismissLoadingDialog();
        }
    }

    /**
     * 新浪微博登陆
     */
    public void loginWithSinaWeibo(){
        // Same flow as loginWithQZone, but the platform name sent is SinaWeibo.NAME and this
        // method never dismisses the dialog itself; handleMessage does so when the SDK reports
        // back.
        getLoadingDialog().show();
        ShareSDK.initSDK(this);
        Platform platform = ShareSDK.getPlatform(activity,SinaWeibo.NAME);
        if(platform.isValid()){
            String nickName = platform.getDb().get("nickname");
            if(nickName != null && nickName.length() > 0
                    && !"null".equals(nickName)){
                String id = platform.getDb().getUserId();
                loginWithPlatform(SinaWeibo.NAME,id,nickName);
            }else{
                platform.setPlatformActionListener(this);
                platform.showUser(null);
            }
        }else{
            platform.setPlatformActionListener(this);
            platform.showUser(null);
        }
    }

    /***
     * 注册账户
     * userName         用户
     * phone            手机号
     * password         密码
     * validateCode     验证码
     */
    public void register(String userName,String phone,String password,String validateCode){

        // Sends deviceType and appId plus phone, user name, password and code; the reply is
        // handled by the same branch as login.
        initHttpCallBack();

        params = new AjaxParams();
        params.put("deviceType", String.valueOf(AppConfig.DEVICE_TYPE));
        params.put("appId", AppConfig.APP_ID+"");
        params.put("action", "register");

        params.put("phone", phone);
        params.put("username", userName);
        params.put("password", password);
        params.put("validatecode", validateCode);
        action = "register";
        http.postXsData(serverUrl, params, httpCallBack);
    }

    /**
     * 打开第三方登陆界面
     * @param platFormName  第三方平台名称
     * @param accountId     平台返回账户唯一标示
     * @param userName      第三方平台返回用户昵称
     */
    public void openOtherLogin(String platFormName,String accountId,String userName){
        Intent intent = new Intent(activity, OtherLoginActivity.class);
        intent.putExtra("platformName", platFormName);
        intent.putExtra("accountId", accountId);
        intent.putExtra("userName", userName);
        openActivity(intent);
    }

    /**
     * 请求手机验证码
     */
    public void requestValidateCode(String phone) {
        // Only action and phone are sent, without appId or deviceType; the reply is parsed as an
        // acknowledgement.
        initHttpCallBack();
        params = new AjaxParams();
        params.put("action", "getValidateCode");
        params.put("phone", phone);
        action = "getValidateCode";
        http.postXsData(serverUrl, params, httpCallBack);
    }

    @Override
    protected void onDestroy() {
        ShareSDK.stopSDK(this);  // 结束ShareSDK
        super.onDestroy();
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> res) {
        // The result map res is unused. arg1 values 1, 2 and 3 mark complete, error and cancel for
        // handleMessage, arg2 carries the SDK action code, and obj carries the platform.
        Message msg = new Message();
        msg.arg1 = 1;
        msg.arg2 = i;
        msg.obj = platform;
        handler.sendMessage(msg);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        throwable.printStackTrace();
        Message msg = new Message();
        msg.arg1 = 2;
        msg.arg2 = i;
        msg.obj = platform;
        handler.sendMessage(msg);
    }

    @Override
    public void onCancel(Platform platform, int i) {
        Message msg = new Message();
        msg.arg1 = 3;
        msg.arg2 = i;
        msg.obj = platform;
        handler.sendMessage(msg);
    }

    @Override
    public boolean handleMessage(Message message) {
        // The loading dialog is dismissed for every outcome. On complete, login goes ahead only if
        // the platform is now valid and has a non-empty nickname; otherwise nothing further
        // happens.
        dismissLoadingDialog();
        Platform platform = (Platform) message.obj;
        switch(message.arg1) {
            case 1:
                if(platform.isValid()){
                    String nickName = platform.getDb().get("nickname");
                    if(StringUtils.isNotEmpty(nickName)){
                        String id = platform.getDb().getUserId();
                        loginWithPlatform(platform.getName(),id,nickName);
                    }
                }
                break;
            case 2:
                // 失败
                String str = platform.getName() + "授权遇到问题了";
                Toast.makeText(activity, str, Toast.LENGTH_SHORT).show();
                break;
            case 3:
                //取消
                String str1 = platform.getName() + "取消了授权";
                Toast.makeText(activity, str1, Toast.LENGTH_SHORT).show();
                break;
        }
        // Returning false lets the Handler also run its own handleMessage, which does nothing for
        // a plain Handler.
        return false;
    }

    @Override
    protected void onRequestSuccess(String result) {
        super.onRequestSuccess(result);
        if (action.equals("login")
                || action.equals("register")) {

            Map<String, Object> map = UserInfoParser.getInstance()
                    .parseUserId(result);

            if (map != null) {

                // A code of -1 means rejected credentials; any other code counts as success, and
                // the data field is taken as the user id.
                if (Integer.parseInt(map.get("code").toString()) != -1) {

                    // 第三方账号未绑定时 userid 为空, 走下面补全资料的分支
                    if (loginFlag != null && loginFlag.equals("1") && StringUtils.isNotEmpty((String) map.get("data"))) {

                        userId = (String) map.get("data");

                        prefHelper.saveString(AppConfig.ConfigKeys.USER_ID, userId);

                        dishRepository.reassignUser(userId);

                        finish();

                    } else {

                        // Outside the loginFlag 1 path, data must be non-null, non-empty and not
                        // the text null. For example, data equal to the string null goes to the
                        // else branch and opens OtherLoginActivity.
                        if (map.get("data") != null
                                && StringUtils.isNotEmpty(map.get("data").toString())
                                && !map.get("data").toString().equals("null")) {

                            userId = (String) map.get("data");

                            prefHelper.saveString(AppConfig.ConfigKeys.USER_ID, userId);

                            dishRepository.reassignUser(userId);

                            finish();

                        } else {

                            // Reads back the parameters of the request that produced this reply;
                            // for a third-party login these hold platform, accountid and username.
                            Map<String, String> loginParams = params.urlParams;

                            if (loginParams != null) {

                                dismissLoadingDialog();

                                openOtherLogin(loginParams.get("platform"),
                                        loginParams.get("accountid"),
                                        loginParams.get("username"));

                            }


                        }

                    }


                } else {  //用户名或密码不正确, 提示显示忘记密码连接
                    if(action.equals("login")){
                        // Only a failed password login reveals the forget-password link; a failed
                        // registration just shows the message.
                        loginFragment.showForgetPasswordLink();
                    }
                    ToastUtils.showToast(activity, map.get("message").toString(), false);
                }
            }

            // Set after every login or register reply, success or not, even when the map is null.
            app.loginStateChanged = true ;

        }else if(action.equals("getValidateCode")){
            Map<String, Object> map = UserInfoParser.getInstance().parseAck(result);
            if (map != null) {
                ToastUtils.showToast(activity,map.get("message").toString(),false);
            }
        }

    }
}
