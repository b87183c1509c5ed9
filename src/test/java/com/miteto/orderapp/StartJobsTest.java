/*
 * Tests app startup and the main screen under Robolectric, against the local order server that
 * ServerSupport starts for each test. They cover the first-run guide pages versus the splash fade,
 * the system settings fetched at launch, switching among the four bottom tabs, the cart tab icon,
 * and a stored scan store id that jumps straight to that store. They also cover the home page: its
 * banners, recommended dishes, pull-to-refresh, update prompt and failure toast. Most tests build
 * MainTabActivity, wait for the server's data to reach the views, then act through clicks or raw
 * touch events and check views, preferences or the next started intent.
 */
package com.miteto.orderapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.miteto.orderapp.bean.DishBean;
import com.miteto.orderapp.fragment.AccountFragment;
import com.miteto.orderapp.fragment.DishCartFragment;
import com.miteto.orderapp.fragment.DishStrategyFragment;
import com.miteto.orderapp.fragment.MainFragment;
import com.miteto.orderapp.payment.SystemConfig;
import com.miteto.orderapp.widget.XsListView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

// 启动(欢迎页, 引导页, 系统配置), 主界面的四个tab, 首页
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest extends ServerSupport {

	/**
	 * No isFristUser value is stored beforehand, so this run takes the first-run path.
	 */
	@Test
	public void firstRunShowsGuidePagesAndTheLastOneOpensMainTabs() {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		assertEquals(View.VISIBLE, welcome.viewPager.getVisibility());
		assertEquals(View.GONE, welcome.welcomeImage.getVisibility());
		// Three guide pages, so index 2 is the last one.
		assertEquals(3, welcome.viewPager.getAdapter().getCount());

		welcome.viewPager.setCurrentItem(2);
		// ViewPager builds page views lazily, so the button on the last page appears only after
		// the looper runs.
		waitFor(() -> welcome.viewPager.findViewById(R.id.changeIv) != null);
		welcome.viewPager.findViewById(R.id.changeIv).performClick();
		// The default of true on the read means this passes only if the click really stored false.
		assertFalse(prefs().getBoolean("isFristUser", true));
		// nextStarted advances the clock, since the next screen opens only once the time has
		// passed.
		assertEquals(MainTabActivity.class.getName(), nextStarted(welcome).getComponent().getClassName());
		assertTrue(welcome.isFinishing());
	}

	@Test
	public void laterRunFadesTheSplashIntoMainTabsAndLoadsSystemSettings() {
		// Stored before the activity is built, so the splash path is taken instead of the guide.
		prefs().putBoolean("isFristUser", false);
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		assertEquals(View.VISIBLE, welcome.welcomeImage.getVisibility());
		assertEquals(View.GONE, welcome.viewPager.getVisibility());

		// getsystemproperty: 服务器的搜索分类, 菜谱分类和城市
		waitFor(() -> SystemConfig.cityList.size() == 2);
		// The SystemConfig lists are static and filled from the server's reply; the wait above is
		// on the city count reaching two.
		assertEquals("上海", SystemConfig.cityList.get(0).getCityDesc());
		assertEquals("010", SystemConfig.cityList.get(1).getCityCode());
		assertEquals(3, SystemConfig.searchTagList.size());
		assertEquals("火锅", SystemConfig.searchTagList.get(1).getTag());
		assertEquals("11", SystemConfig.tagList.get(0).getTagId());
		// The raw reply is also kept in preferences under system_property; the check looks for one
		// recipe category name in it.
		assertTrue(prefs().getString("system_property", "").contains("私房菜"));

		assertEquals(MainTabActivity.class.getName(), nextStarted(welcome).getComponent().getClassName());
		assertTrue(welcome.isFinishing());
	}

	@Test
	public void tabsSwitchTheirFragments() {
		MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		LinearLayout nav = (LinearLayout) tabs.findViewById(R.id.nav_bar);
		// The order matches the nav_bar children: child i shows the fragment tagged tags[i] of
		// class classes[i].
		String[] tags = { "HOME", "STORE_LIST", "CART_LOGIN", "ACCOUNT" };
		Class<?>[] classes = { MainFragment.class, DishStrategyFragment.class, DishCartFragment.class, AccountFragment.class };
		// Visits tabs 1, 2 and 3 and ends on 0, so the home tab is checked after being hidden and
		// shown again.
		for (int tab : new int[] { 1, 2, 3, 0 }) {
			nav.getChildAt(tab).performClick();
			// Runs the pending fragment transaction before the manager is inspected.
			shadowOf(Looper.getMainLooper()).idle();
			for (int i = 0; i < tags.length; i++) {
				Fragment fragment = tabs.getSupportFragmentManager().findFragmentByTag(tags[i]);
				if (i == tab) {
					assertEquals(classes[i], fragment.getClass());
					assertFalse(fragment.isHidden());
					assertTrue(nav.getChildAt(i).isSelected());
				} else {
					// A tab never opened has no fragment yet, so null counts the same as hidden.
					assertTrue(fragment == null || fragment.isHidden());
					assertFalse(nav.getChildAt(i).isSelected());
				}
			}
		}
	}

	@Test
	public void cartTabTurnsRedWhenTheLocalCartHoldsADish() {
		ActivityController<MainTabActivity> controller = Robolectric.buildActivity(MainTabActivity.class).setup();
		ImageView cartTab = (ImageView) ((LinearLayout) controller.get().findViewById(R.id.nav_bar)).getChildAt(2);
		// getCreatedFromResId reports the drawable resource the icon was loaded from.
		assertEquals(R.drawable.tab_cart, shadowOf(cartTab.getDrawable()).getCreatedFromResId());

		// 在店里点了一道菜(本地购物车, 未登录), 回到主界面
		DishBean dish = new DishBean();
		dish.setDishid("101");
		dish.setStoreid("1");
		dish.setDishname("水煮鱼");
		// User "-1" is the logged-out id, as in ServerSupport.login.
		dish.setUserid("-1");
		cart().saveDish(dish);
		// A pause and resume re-runs onResume, after which the icon must show the red variant.
		controller.pause().resume();
		assertEquals(R.drawable.tab_cart_red, shadowOf(cartTab.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void scannedStoreOpensThatStoreInsteadOfTheTabs() {
		// With scan_storeid stored, the tab screen must forward to StoreActivity with storeId 3
		// and finish itself.
		prefs().putString("scan_storeid", "3");
		MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		Intent next = next(tabs, StoreActivity.class);
		assertEquals("3", next.getStringExtra("storeId"));
		assertTrue(tabs.isFinishing());
	}

	@Test
	public void homeShowsTheServersBannersAndDishesAndADishTapOpensIt() {
		MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		ListView dishes = (ListView) tabs.findViewById(R.id.recommendLv);
		// The wait is for all four recommended dishes from the server; the checks below expect
		// them ordered by view count.
		waitFor(() -> dishes.getAdapter().getCount() == 4);
		// 定位替身已报告(上海), 推荐菜按浏览数排
		assertEquals("上海", prefs().getString("city", ""));
		String[] names = { "水煮鱼", "精品肥牛", "回锅肉", "双层牛肉堡" };
		for (int i = 0; i < names.length; i++) {
			assertEquals(names[i], ((DishBean) dishes.getAdapter().getItem(i)).getDishname());
		}
		assertEquals("川味坊新店开业", text(tabs, R.id.tvTitle));
		// One indicator child per banner, so three banners.
		assertEquals(3, ((LinearLayout) tabs.findViewById(R.id.view_pager_indicator)).getChildCount());

		// Position 1 is the second dish, whose dish id 201 and store id 2 must reach the details
		// intent.
		dishes.performItemClick(dishes.getChildAt(1), 1, 1);
		Intent next = next(tabs, DishDetailsActivity.class);
		assertEquals("201", next.getStringExtra("dishId"));
		assertEquals("2", next.getStringExtra("storeId"));
	}

	@Test
	public void bannerSlidesOnAfterATapOrAnUpDownDragTheListTakesOver() {
		MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		// Waits for the first banner's title, so the auto-slide counts from the first banner.
		waitFor(() -> "川味坊新店开业".equals(text(tabs, R.id.tvTitle)));
		// 手指在广告条上往下拉, 列表接手: 翻页收到取消
		View pager = tabs.findViewById(R.id.my_view_pager);
		long t = SystemClock.uptimeMillis();
		// The move from y 100 to 200 is a vertical drag the list takes over, so the pager then
		// gets CANCEL; all events share one timestamp.
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 200, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_CANCEL, 100, 200, 0));
		// Six seconds of looper time must cover an auto-slide, so the title moves on to the second
		// banner.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertEquals("招牌肥牛八折", text(tabs, R.id.tvTitle));
		// 轻点广告条之后也照常滑动
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		// DOWN then UP at the same point is a tap; sliding must carry on afterwards and reach the
		// third banner.
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 100, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertEquals("满100减10", text(tabs, R.id.tvTitle));
	}

	@Test
	public void pullToRefreshAsksAgainAndANewerVersionBringsTheUpdatePrompt() throws Exception {
		MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		ListView dishes = (ListView) tabs.findViewById(R.id.recommendLv);
		waitFor(() -> dishes.getAdapter().getCount() == 4);
		assertNull(updatePrompt());

		// Once the server publishes version "2" with release notes, a refresh must show those
		// notes in the update prompt.
		server.publishVersion("2", "新增扫码点餐");
		// The pull is made on contentLv, the outer XsListView, not on recommendLv.
		pullDown((XsListView) tabs.findViewById(R.id.contentLv));
		waitFor(() -> updatePrompt() != null);
		assertEquals("新增扫码点餐", ((TextView) updatePrompt().findViewById(R.id.message)).getText().toString());
	}

	@Test
	public void refreshWithTheServerDownSaysLoadingFailed() {
		MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		ListView dishes = (ListView) tabs.findViewById(R.id.recommendLv);
		waitFor(() -> dishes.getAdapter().getCount() == 4);

		server.stop();
		pullDown((XsListView) tabs.findViewById(R.id.contentLv));
		// With the server stopped the refresh fails; the list must keep its four earlier dishes.
		waitFor(() -> "亲,加载失败,重新刷新界面试试".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(4, dishes.getAdapter().getCount());
	}

	// 手指在列表上往下拉再松开
	private static void pullDown(XsListView list) {
		// Drags from y 100 down to 800 in 100 px steps, then lifts at 800 to release the pull.
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		for (int y = 200; y <= 800; y += 100) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 800, 0));
	}

	// 正在显示的"版本更新"对话框
	private static Dialog updatePrompt() {
		// getShownDialogs can include dialogs already dismissed, so isShowing filters them out; a
		// dialog with no title view is skipped.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			TextView title = (TextView) dialog.findViewById(R.id.title);
			if (dialog.isShowing() && title != null && "版本更新".equals(title.getText().toString())) {
				return dialog;
			}
		}
		return null;
	}
}
