/*
 * Robolectric tests for the account flows, using the server, preference and cart helpers inherited
 * from ServerSupport. Each test starts a screen, types into and clicks its views, waits for the
 * asynchronous reply, and then checks the saved user id, cart rows, toasts, started intents or the
 * server's user list. The logged-out id "-1" and the known user "1" with phone 13800000000 link
 * the assertions, and the @After hook clears the QZone account that the QQ test sets.
 */
package com.miteto.orderapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qzone.QZone;

import com.miteto.orderapp.bean.DishBean;
import com.miteto.orderapp.payment.AppConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

// 登录、第三方登录绑定手机、注册、找回密码、个人中心、修改个人信息、退出登录
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends ServerSupport {

	/**
	 * Runs after every test, so an account set on QZone, as the QQ test does, does not carry into
	 * the next test.
	 */
	@After
	public void signOutOfQZone() {
		Platform qzone = ShareSDK.getPlatform(QZone.NAME);
		qzone.setAccount(null, null);
		qzone.removeAccount();
	}

	/**
	 * Reads the id straight from preferences; "-1" is the logged-out default, as in
	 * AccountContentView.
	 */
	private String userId() {
		return prefs().getString(AppConfig.ConfigKeys.USER_ID, "-1");
	}

	private static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	/**
	 * Cart rows are keyed by user id; "-1" gives the guest cart that login moves over.
	 */
	private void addToCart(String userid, String dishid) {
		DishBean dish = new DishBean();
		dish.setUserid(userid);
		dish.setStoreid("1");
		dish.setDishid(dishid);
		cart().saveDish(dish);
	}

	// 其它页面要求登录时的入口
	private static LoginActivity startLogin() {
		// The "login" extra "1" matches what the account page's login image sends. Idling the main
		// looper runs anything posted during startup.
		LoginActivity activity = start(LoginActivity.class, intent(LoginActivity.class, "login", "1"));
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/**
	 * Searches the server's users one by one by phone and returns null when none matches.
	 */
	private JSONObject serverUser(String phone) {
		for (int i = 0; i < server.getUsers().length(); i++) {
			if (phone.equals(server.getUsers().optJSONObject(i).optString("phone"))) {
				return server.getUsers().optJSONObject(i);
			}
		}
		return null;
	}

	@Test
	public void loginKeepsUserIdAndMovesTheCart() {
		// Dish 101 starts in the guest cart; after login it must be found under user 1 instead.
		addToCart("-1", "101");
		LoginActivity activity = startLogin();

		type(activity, R.id.username, "13800000000");
		type(activity, R.id.password, "123456");
		click(activity, R.id.login_btn);
		waitFor(activity::isFinishing);

		assertEquals("1", userId());
		assertEquals(0, cartOf("-1").size());
		assertEquals(1, cartOf("1").size());
		assertTrue(activity.app.loginStateChanged);
	}

	@Test
	public void loginChecksThePasswordAndOffersForgetPassword() {
		LoginActivity activity = startLogin();
		type(activity, R.id.username, "13800000000");
		click(activity, R.id.login_btn);
		// Checked without waiting, so the empty-password toast must appear before any request is
		// made.
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());

		type(activity, R.id.password, "000000");
		click(activity, R.id.login_btn);
		View forget = activity.findViewById(R.id.forgetPasswordTv);
		// A wrong password waits for the forgot-password link to appear; the link must then pass
		// the typed phone on as mobile.
		waitFor(() -> forget.getVisibility() == View.VISIBLE);
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		assertEquals("-1", userId());

		forget.performClick();
		Intent next = next(activity, ForgetPasswordActivity.class);
		assertEquals("13800000000", next.getStringExtra("mobile"));
	}

	@Test
	public void qqLoginBindsAPhoneWithTheSmsCode() {
		ShareSDK.getPlatform(QZone.NAME).setAccount("qq-1001", "QQ食客");
		LoginActivity login = startLogin();
		click(login, R.id.qqTv);
		waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		Intent next = next(login, OtherLoginActivity.class);
		// The QQ step alone must not log in; the user id stays "-1" until a phone is bound.
		assertEquals("-1", userId());

		OtherLoginActivity activity = start(OtherLoginActivity.class, next);
		type(activity, R.id.phone, "13700000000");
		click(activity, R.id.get_auth_code);
		String code = serverCode("13700000000");
		// Cancelling the countdown that the code request started stops its timer for the rest of
		// the test.
		activity.countdownTimer.cancel();

		// 验证码要发给服务器: 错的被拒绝
		type(activity, R.id.auth_code, "x" + code);
		click(activity, R.id.loginBt);
		waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("-1", userId());

		type(activity, R.id.auth_code, code);
		click(activity, R.id.loginBt);
		// Success binds the QQ account id to the server user with that phone and stores that
		// user's id locally.
		waitFor(activity::isFinishing);
		JSONObject user = serverUser("13700000000");
		assertEquals("qq-1001", user.optString("accountid"));
		assertEquals(user.optString("userid"), userId());
		next(activity, UserInfoActivity.class);
	}

	@Test
	public void registerWithSmsCodeLogsTheNewUserIn() {
		LoginActivity activity = startLogin();
		type(activity, R.id.username, "13700000001");
		click(activity, R.id.register_btn);
		shadowOf(Looper.getMainLooper()).idle();
		RegisterFragment register = (RegisterFragment) activity.getSupportFragmentManager().findFragmentByTag("register");
		// The phone typed on the login form is carried into the registration fragment's phone
		// field.
		assertEquals("13700000001", text(activity.getWindow().getDecorView(), R.id.phoneEt));

		click(activity, R.id.get_auth_code);
		String code = serverCode("13700000001");
		// While the countdown runs, the code button is disabled and its label starts with the code
		// prompt followed by a bracket.
		waitFor(() -> !register.getAuthCodeTv.isEnabled());
		assertTrue(register.getAuthCodeTv.getText().toString().startsWith("获取短信验证码("));
		register.countdownTimer.cancel();

		type(activity, R.id.username, "新食客");
		type(activity, R.id.password, "abc123");
		type(activity, R.id.auth_code, code);
		click(activity, R.id.register_btn);
		waitFor(activity::isFinishing);

		JSONObject user = serverUser("13700000001");
		assertEquals("新食客", user.optString("username"));
		assertEquals(user.optString("userid"), userId());
	}

	@Test
	public void registerRefusesATakenPhoneAndAWrongCode() {
		LoginActivity activity = startLogin();
		click(activity, R.id.register_btn);
		shadowOf(Looper.getMainLooper()).idle();
		type(activity, R.id.username, "新食客");
		type(activity, R.id.password, "abc123");
		type(activity, R.id.auth_code, "123456");

		// The same filled form is sent twice: first with a registered phone, then with a new phone
		// and the code 123456, which the server refuses.
		type(activity, R.id.phoneEt, "13800000000");
		click(activity, R.id.register_btn);
		waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));

		type(activity, R.id.phoneEt, "13700000002");
		click(activity, R.id.register_btn);
		waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(activity.isFinishing());
		assertEquals("-1", userId());
		assertEquals(2, server.getUsers().length());
	}

	@Test
	public void resetPasswordThenTheNewPasswordLogsIn() {
		ForgetPasswordActivity activity = start(ForgetPasswordActivity.class,
				intent(ForgetPasswordActivity.class, "mobile", "13800000000"));
		click(activity, R.id.get_auth_code);
		String code = serverCode("13800000000");
		activity.timer.cancel();

		type(activity, R.id.auth_code, code);
		type(activity, R.id.password, "654321");
		click(activity, R.id.confirmBt);
		waitFor(activity::isFinishing);
		assertEquals("密码修改成功,请重新登录", ShadowToast.getTextOfLatestToast());

		LoginActivity login = startLogin();
		type(login, R.id.username, "13800000000");
		type(login, R.id.password, "654321");
		click(login, R.id.login_btn);
		waitFor(login::isFinishing);
		// The new password, not the old one, now logs in as user 1.
		assertEquals("1", userId());
	}

	@Test
	public void resetPasswordIsAllowedOnceIn30Minutes() {
		// A send time of now, saved under the phone plus "send_password_email", falls inside the
		// 30-minute window, so confirm is refused at once.
		prefs().saveLong("13800000000send_password_email", System.currentTimeMillis());
		ForgetPasswordActivity activity = start(ForgetPasswordActivity.class,
				intent(ForgetPasswordActivity.class, "mobile", "13800000000"));
		type(activity, R.id.auth_code, "123456");
		type(activity, R.id.password, "654321");
		click(activity, R.id.confirmBt);
		assertEquals("您刚刚在30分钟之前发送过了,请稍后再试", ShadowToast.getTextOfLatestToast());
	}

	// 店铺页的"个人中心"按钮打开 UserInfoActivity(无 extra)
	private ActivityController<UserInfoActivity> startUserInfo() {
		login();
		ActivityController<UserInfoActivity> controller = Robolectric.buildActivity(UserInfoActivity.class).setup();
		View page = controller.get().accountView.getContainer();
		// Waiting for both the user name and a recommendation row means both requests have
		// answered before any test checks the page.
		waitFor(() -> text(page, R.id.usernameTv).length() > 0
				&& ((ViewGroup) page.findViewById(R.id.today_recommend_list)).getChildCount() > 0);
		return controller;
	}

	@Test
	public void personalCentreShowsProfilePointsAndRecommendations() {
		UserInfoActivity activity = startUserInfo().get();
		View page = activity.accountView.getContainer();

		assertEquals("小明", text(page, R.id.usernameTv));
		assertEquals("13800000000", text(page, R.id.phoneTv));
		assertEquals("川菜", text(page, R.id.user_preferTv));
		assertEquals("10", text(page, R.id.pointTv));
		assertEquals(View.GONE, page.findViewById(R.id.default_login_iv).getVisibility());

		View recommend = ((ViewGroup) page.findViewById(R.id.today_recommend_list)).getChildAt(0);
		recommend.performClick();
		Intent dish = next(activity, DishDetailsActivity.class);
		assertTrue(dish.getStringExtra("dishId").length() > 0);

		// Favorites requires login, so reaching MyCollectionActivity shows that the login check
		// passed.
		page.findViewById(R.id.favoriteRl).performClick();
		next(activity, MyCollectionActivity.class);
	}

	@Test
	public void editProfileShowsInThePersonalCentre() {
		ActivityController<UserInfoActivity> controller = startUserInfo();
		UserInfoActivity centre = controller.get();
		View page = centre.accountView.getContainer();
		page.findViewById(R.id.userInfoLl).performClick();
		// The edit screen receives the current phone as phoneStr, taken from the loaded profile.
		Intent next = shadowOf(centre).getNextStartedActivity();
		assertEquals("13800000000", next.getStringExtra("phoneStr"));

		UpdateUserInfoActivity activity = start(UpdateUserInfoActivity.class, next);
		type(activity, R.id.usernameEt, "大明");
		type(activity, R.id.favorite, "粤菜");
		click(activity, R.id.confirmBt);
		waitFor(activity::isFinishing);
		assertEquals("大明", serverUser("13800000000").optString("username"));

		// Pausing and resuming the centre must trigger a reload, because the new name appears only
		// in a fresh user-info reply.
		controller.pause().resume();
		waitFor(() -> "大明".equals(text(page, R.id.usernameTv)));
		assertEquals("粤菜", text(page, R.id.user_preferTv));
	}

	// 个人中心是列表的表头
	private static View accountPage(View fragmentView) {
		// Each adapter row is built fresh with getView(i, null, list). The first row holding
		// exitRl is the account page; if none does, the test fails.
		ListView list = (ListView) fragmentView.findViewById(R.id.contentLv);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (row.findViewById(R.id.exitRl) != null) {
				return row;
			}
		}
		throw new AssertionError("no account page");
	}

	@Test
	public void logoutFromTheAccountTab() {
		login();
		addToCart("1", "101");
		MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		((ViewGroup) activity.findViewById(R.id.nav_bar)).getChildAt(3).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		View page = accountPage(activity.getSupportFragmentManager().findFragmentByTag("ACCOUNT").getView());
		assertEquals(View.VISIBLE, page.findViewById(R.id.exitRl).getVisibility());

		page.findViewById(R.id.exitRl).performClick();
		// Confirming the dialog performs the logout; clicking exitRl only shows the dialog.
		confirmCustomDialog();

		assertEquals("-1", userId());
		assertEquals(0, cartOf("1").size());
		assertEquals(View.VISIBLE, page.findViewById(R.id.default_login_iv).getVisibility());
		assertEquals(0, MainTabActivity.selectedTab);
		assertTrue(activity.app.loggedOut);
	}
}
