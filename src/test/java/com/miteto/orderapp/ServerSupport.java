/*
 * Runs the app under Robolectric against a local order server that is started fresh for each test.
 * Before each test it starts the server on a free port, points the app's server URL at it and sets
 * the location property. After each test it drains pending work, closes every screen the test
 * opened and stops the server. waitFor is the loop most helpers rely on: each pass runs the main
 * looper's queued messages, so replies posted from background threads get handled while it polls.
 * The other static helpers start screens, read views, count list rows, press dialog buttons, set
 * the logged-in user, fill the local cart and build order JSON.
 */
package com.miteto.orderapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.miteto.orderapp.api.DishRepository;
import com.miteto.orderapp.bean.DishBean;
import com.miteto.orderapp.payment.AppConfig;
import com.miteto.orderapp.payment.PreferenceHelper;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import net.tsz.afinal.FinalDb;

import orderserver.OrderServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

// 测试基类: 每个测试启动本机的订单服务器, 应用的服务器设置指向它; 定位替身报上海人民广场
public abstract class ServerSupport {
	/**
	 * Latitude, longitude, city name and city code separated by commas, set as the amap.location
	 * system property; StoreJobsTest checks the map start point against its latitude 31.2304.
	 */
	public static final String LOCATION = "31.2304,121.4737,上海市,021";

	/**
	 * Subclasses use it to seed orders, publish versions, read validation codes and calls, or stop
	 * it to make requests fail.
	 */
	protected OrderServer server;
	/**
	 * Registered in startServer, so every activity created during the test is tracked and can be
	 * closed in stopServer.
	 */
	private final Screens screens = new Screens();

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the server pick a free port; the real address is read back with getUrl.
		server = OrderServer.start(0);
		// SERVER_URL is static, so it is set before any activity is built; otherwise it would
		// still point at the previous test's stopped server.
		AppConfig.SERVER_URL = server.getUrl();
		System.setProperty("amap.location", LOCATION);
		RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(screens);
	}

	// 测试结束前: 等它的请求和后台任务做完、回复在主线程跑完, 再关掉它打开的界面(停下倒计时);
	// 否则它们会在下一个测试里(甚至在它的准备阶段)往主线程发消息
	@After
	public void stopServer() {
		// The server stays up until in-flight requests finish; waitFor fails the teardown after 10
		// seconds if the work never settles.
		waitFor(() -> !working() && shadowOf(Looper.getMainLooper()).isIdle());
		screens.close();
		server.stop();
	}

	// 测试打开的界面, 销毁了就去掉
	static class Screens implements Application.ActivityLifecycleCallbacks {
		/**
		 * LinkedHashSet keeps creation order, so close shuts screens down in the order they
		 * opened.
		 */
		final Set<Activity> open = new LinkedHashSet<>();

		public void onActivityCreated(Activity a, Bundle state) {
			open.add(a);
		}

		public void onActivityDestroyed(Activity a) {
			open.remove(a);
		}

		public void onActivityStarted(Activity a) {
		}

		public void onActivityResumed(Activity a) {
		}

		public void onActivityPaused(Activity a) {
		}

		public void onActivityStopped(Activity a) {
		}

		public void onActivitySaveInstanceState(Activity a, Bundle state) {
		}

		// 像离开时一样, 各自的 controller 依次暂停, 停止, 销毁
		void close() {
			// Loops over a copy because closing destroys the activity, and onActivityDestroyed
			// then removes it from open mid-loop, which would throw
			// ConcurrentModificationException.
			for (Activity a : new ArrayList<>(open)) {
				((ActivityController<?>) field(shadowOf(a), "controller")).close();
			}
		}
	}

	// 应用的代码还在某个后台线程上跑(请求, 图片下载, 列表的延时任务): 做完会往主线程发消息
	static boolean working() {
		// A thread counts as busy if any frame on its stack belongs to the app's package or the
		// afinal library.
		for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
			for (StackTraceElement frame : thread.getValue()) {
				String name = frame.getClassName();
				// The calling thread is skipped because the test classes are in the app's package;
				// without this, working would always be true.
				if (thread.getKey() != Thread.currentThread()
						&& (name.startsWith("com.miteto.orderapp.") || name.startsWith("net.tsz.afinal."))) {
					return true;
				}
			}
		}
		return false;
	}

	// 回复来自后台线程: 运行主线程消息, 直到条件成立
	public static void waitFor(BooleanSupplier condition) {
		// The deadline uses wall-clock time, not the looper's clock, because the replies come from
		// real threads.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// idle runs only messages already due and does not move the looper's clock, so delayed
			// posts stay queued; nextStarted advances the clock itself.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			try {
				// A short real sleep gives background threads time to post their reply before the
				// next idle pass.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	// ---- 界面 ----

	static <T extends Activity> T start(Class<T> type, Intent intent) {
		// setup drives the activity through create, start and resume and makes it visible, so the
		// returned screen is already showing.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	// 打开 type 的 intent, extras 成对: 名字, 值
	static Intent intent(Class<?> type, String... extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
		// For example, intent(X.class, "storeId", "1") puts storeId=1. An odd count throws
		// ArrayIndexOutOfBoundsException on the last name.
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		return intent;
	}

	// 下一个打开的界面, 应是 expected
	static Intent next(Activity activity, Class<?> expected) {
		// getNextStartedActivity consumes the intent, so a second call sees the one after it; if
		// nothing was started, getComponent throws NullPointerException.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	// 欢迎图淡入(动画)结束后才打开下一个界面: 让时间走
	static Intent nextStarted(Activity activity) {
		// A one-element array lets the lambda hand back the intent it found, since a lambda can
		// only capture effectively final locals.
		Intent[] next = new Intent[1];
		waitFor(() -> {
			// Each poll moves the main looper's clock on by 100 ms so delayed messages, such as
			// the end of the fade, get to run.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			// The intent is stored as the condition is tested, because calling
			// getNextStartedActivity again would consume a different one.
			return (next[0] = shadowOf(activity).getNextStartedActivity()) != null;
		});
		return next[0];
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	// 列表的行数, 不算 XsListView 的表头和表尾
	static int rows(ListView list) {
		// Example: an adapter count of 12 with one header and one footer gives 10 data rows.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	// 列表第 i 行(不算表头, 带上适配器绑定的监听)
	static View row(ListView list, int i) {
		// The position skips the headers: with one header, row(list, 0) asks for position 1. A
		// null convertView makes the adapter build a fresh row on every call.
		return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
	}

	// 列表的最后一行(XsListView 的加载更多)
	static View footer(AdapterView<?> list) {
		// Uses the list's own count, so with a footer attached the last position is that footer.
		return list.getAdapter().getView(list.getCount() - 1, null, list);
	}

	// 点自定义对话框(CustomDialog)的确定
	static void confirmCustomDialog() {
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_ok).performClick();
	}

	// 最近的对话框里 id 的文字, 没有则 null
	static String latestDialogText(int id) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// A missing dialog or a missing view both give null rather than an exception, so the
		// result can be polled.
		TextView view = dialog == null ? null : (TextView) dialog.findViewById(id);
		return view == null ? null : view.getText().toString();
	}

	// ---- 用户和数据 ----

	static PreferenceHelper prefs() {
		return new PreferenceHelper(RuntimeEnvironment.getApplication());
	}

	// 用户1(顾客)登录
	static void login() {
		login("1");
	}

	// 以 userId 登录("-1" 即未登录)
	static void login(String userId) {
		// Written straight to preferences under USER_ID, so only code that reads it afterwards
		// sees the new user.
		prefs().putString(AppConfig.ConfigKeys.USER_ID, userId);
	}

	// 本地购物车
	static DishRepository cart() {
		// Builds a new repository each call over the application's FinalDb, which is the local
		// database the app itself uses.
		return new DishRepository(FinalDb.create(RuntimeEnvironment.getApplication()));
	}

	static List<DishBean> cartOf(String userid) {
		return cart().findDishesByUser(userid);
	}

	// 购物车里用户1的一道店铺1的菜, 字段同店铺页加入时
	static void putInCart(String dishid, String name, String price, String discount) {
		DishBean dish = new DishBean();
		dish.setDishid(dishid);
		dish.setDishname(name);
		dish.setDishPrice(price);
		dish.setDishDiscount(discount);
		dish.setCateId("1");
		dish.setStoreid("1");
		dish.setStoreName("川味坊(人民广场店)");
		dish.setStoreAddress("上海市黄浦区南京西路100号");
		dish.setUserid("1");
		// Saved for user "1", so cartOf("1") returns it; StartJobsTest saves a dish for user "-1"
		// instead.
		cart().saveDish(dish);
	}

	// 服务器发给该手机的短信验证码: 像用户一样, 等应用提示"已发送"后再去输入
	// (应用把两个请求的回复按同一个 action 字段处理, 不能在回复到达前就提交)
	String serverCode(String phone) {
		// Returning as soon as the code exists could let the test submit before the app has
		// handled the send reply.
		waitFor(() -> server.getValidateCode(phone) != null
				&& "验证码已发送,请注意查收".equals(ShadowToast.getTextOfLatestToast()));
		return server.getValidateCode(phone);
	}

	static String day(int daysAgo) {
		Calendar c = Calendar.getInstance();
		// The offset is negative, so day(1) is yesterday; Calendar carries the change across month
		// and year ends.
		c.add(Calendar.DAY_OF_MONTH, -daysAgo);
		// Uses the default time zone; callers append a time, as in day(0) + " 12:00".
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	// 用户1在店铺1的一张点餐订单(两份水煮鱼)
	static JSONObject order(String id, String date, String status) throws Exception {
		// paymoney 108.8 is 2 × 54.4, the single dish line's number times its price.
		return new JSONObject().put("orderid", id).put("userid", "1").put("storeid", "1").put("ordertype", "2")
				.put("paytype", "4").put("status", status).put("paid", false).put("date", date).put("tablenumber", "8")
				.put("paymoney", "108.8").put("dishes", new JSONArray().put(new JSONObject().put("dishid", "101")
						.put("dishnumber", "2").put("dishprice", "54.4")));
	}

	static Object field(Object o, String name) {
		try {
			// getDeclaredField looks only at the runtime class, not its superclasses, so the field
			// must be declared on o's exact class.
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (ReflectiveOperationException e) {
			// Reflection failures become AssertionError, so callers fail the test without
			// declaring checked exceptions.
			throw new AssertionError(e);
		}
	}
}
