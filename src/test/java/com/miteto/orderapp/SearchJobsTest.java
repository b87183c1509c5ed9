/*
 * Robolectric tests for city choice, voice search, shake, the nearby store lists and keyword
 * search, run against the server held in the inherited server field. The helpers read list data
 * through the wrapped adapter so header and footer rows don't count, and tap rows by data index
 * plus the header count. Some tests first run the welcome screen to fill SystemConfig with cities
 * and search tags, or request a location so the stored city becomes 上海; without a location the
 * searches return 北京 stores. Paging tests set PAGE_SIZE to 1, and the @After method restores it.
 */
package com.miteto.orderapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.iflytek.ui.RecognizerDialog;
import com.miteto.orderapp.bean.DishBean;
import com.miteto.orderapp.bean.MenuBean;
import com.miteto.orderapp.bean.StoreBean;
import com.miteto.orderapp.bean.TagBean;
import com.miteto.orderapp.payment.AppConfig;
import com.miteto.orderapp.payment.SystemConfig;
import com.miteto.orderapp.widget.CustomDialog;
import com.miteto.orderapp.widget.XsListView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import orderserver.OrderServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

// 选城市/重新定位, 语音搜索, 摇一摇, 附近的店(点餐/外卖/标签/摇一摇), 关键字搜索
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest extends ServerSupport {

	/**
	 * Captured per test instance, before any test body sets PAGE_SIZE to 1.
	 */
	private final int pageSize = AppConfig.PAGE_SIZE;

	@After
	public void restorePageSize() {
		// PAGE_SIZE is static, so a page size of 1 would otherwise leak into later tests.
		AppConfig.PAGE_SIZE = pageSize;
	}

	// 启动页读取服务器的系统配置(城市, 搜索分类)
	private static void loadSystemSettings() {
		// Marks the app as already run once, so the welcome screen goes on to MainTabActivity, as
		// asserted below.
		prefs().putBoolean("isFristUser", false);
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// The server's system settings list two cities; their arrival shows the reply has been
		// parsed.
		waitFor(() -> SystemConfig.cityList.size() == 2);
		// 启动页随后淡出进入主页: 等它交出, 不留给后面对已打开页面的断言
		assertEquals(MainTabActivity.class.getName(), nextStarted(welcome).getComponent().getClassName());
	}

	// 首页已定位(定位替身报上海)
	private void locateInShanghai() {
		// Starts a location request without a callback; its outcome is seen only through the
		// stored city, which is polled next.
		OrderApplication.getInstance().requestLocation(null);
		waitFor(() -> prefs().getString("city", "").equals("上海"));
	}

	private static Intent chooseStore(String type) {
		// The type extra is put as a String, unlike the int type used for SearchResultActivity.
		return new Intent().putExtra("type", type);
	}

	// 列表里的数据(不含下拉头和加载更多)
	private static List<Object> items(ListView list) {
		// With header or footer rows the adapter is a HeaderViewListAdapter; unwrapping it makes
		// indexes data indexes, e.g. a list showing header, two stores and footer yields 2 items.
		ListAdapter adapter = list.getAdapter();
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		List<Object> items = new ArrayList<Object>();
		// A list with no adapter yet gives an empty result rather than failing, so waitFor can
		// poll before data arrives.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			items.add(adapter.getItem(i));
		}
		return items;
	}

	private static List<String> storeNames(ListView list) {
		List<String> names = new ArrayList<String>();
		for (Object store : items(list)) {
			// Assumes every row is a StoreBean; a list of another bean type fails here with
			// ClassCastException.
			names.add(((StoreBean) store).getStorename());
		}
		return names;
	}

	private static void tapItem(ListView list, int index) {
		// Converts a data index to an adapter position: with one header, index 1 is clicked as
		// position 2.
		int position = index + list.getHeaderViewsCount();
		list.performItemClick(row(list, index), position, position);
	}

	private static XsListView storeList(ChooseStoreActivity activity) {
		return (XsListView) activity.findViewById(R.id.nearbyLl);
	}

	private static CustomDialog switchCityPrompt() {
		// Returns null unless the newest dialog is a CustomDialog that is still showing, so a
		// dismissed or different dialog reads as no prompt.
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog instanceof CustomDialog && dialog.isShowing() ? (CustomDialog) dialog : null;
	}

	// 首页城市对话框: 0 重新定位, 1 选择城市
	private static void chooseInCityDialog(MainTabActivity home, int item) {
		// Clicking the area text opens the city dialog each time; its choices sit in the ListView
		// with android.R.id.list.
		home.findViewById(R.id.current_area_tv).performClick();
		ListView items = (ListView) ShadowDialog.getLatestDialog().findViewById(android.R.id.list);
		items.performItemClick(items.getAdapter().getView(item, null, items), item, item);
	}

	@Test
	public void aCityPickedFromTheListIsKeptForTheHomeAndItsNearbyStores() {
		loadSystemSettings();
		MainTabActivity home = start(MainTabActivity.class, new Intent());
		TextView area = (TextView) home.findViewById(R.id.current_area_tv);
		// The startup location reports 上海 and raises the switch prompt; waiting for it keeps that
		// prompt from arriving after the choice below.
		waitFor(() -> switchCityPrompt() != null); // 定位到上海

		chooseInCityDialog(home, 1);
		IntentForResult chooser = shadowOf(home).getNextStartedActivityForResult();
		// The request code is checked because receiveResult below hands the result back under this
		// same request.
		assertEquals(10001, chooser.requestCode);
		ChooseCityActivity cities = start(ChooseCityActivity.class, chooser.intent);
		ListView list = (ListView) cities.findViewById(R.id.city_list);
		assertEquals(2, list.getCount());
		// Row 0 is the current city and shows the selected mark.
		assertEquals(View.VISIBLE, list.getAdapter().getView(0, null, list).findViewById(R.id.select_img).getVisibility());
		tapItem(list, 1); // 北京
		// Picking a city finishes the chooser at once.
		assertTrue(cities.isFinishing());
		// The chooser's result code and data are delivered to the home by hand.
		shadowOf(home).receiveResult(chooser.intent, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
		assertEquals("北京", area.getText().toString());
		assertEquals("北京", prefs().getString("choose_city", ""));

		// 点餐列表按选的城市找店
		home.findViewById(R.id.sellInRl).performClick();
		ChooseStoreActivity stores = start(ChooseStoreActivity.class, next(home, ChooseStoreActivity.class));
		// The dine-in list asks for stores in the chosen city, so only the two 北京 stores come
		// back.
		waitFor(() -> items(storeList(stores)).size() == 2);
		assertEquals(Arrays.asList("川味坊(王府井店)", "汉堡小站(中关村店)"), storeNames(storeList(stores)));
	}

	@Test
	public void relocatingAsksToSwitchToTheLocatedCity() {
		// Set before start so the home shows the stored 北京 instead of waiting for a location.
		prefs().putString("choose_city", "北京");
		MainTabActivity home = start(MainTabActivity.class, new Intent());
		TextView area = (TextView) home.findViewById(R.id.current_area_tv);
		assertEquals("北京", area.getText().toString());

		// 启动时定位到上海: 不切换则留在北京
		waitFor(() -> switchCityPrompt() != null);
		assertEquals("您当前所在城市为上海,是否切换?",
				((TextView) switchCityPrompt().findViewById(R.id.tv_dialog_content)).getText().toString());
		// Cancelling leaves both the area text and the stored choice unchanged.
		switchCityPrompt().findViewById(R.id.btn_dialog_cancel).performClick();
		assertEquals("北京", area.getText().toString());

		// 重新定位, 切换
		chooseInCityDialog(home, 0);
		waitFor(() -> switchCityPrompt() != null);
		// Confirming switches the area text and also stores 上海 as the chosen city.
		switchCityPrompt().findViewById(R.id.btn_dialog_ok).performClick();
		assertEquals("上海", area.getText().toString());
		assertEquals("上海", prefs().getString("choose_city", ""));
	}

	@Test
	public void voiceSearchOpensTheResultsOfTheRecognisedTextAndAnErrorChangesNothing() {
		MainTabActivity home = start(MainTabActivity.class, new Intent());
		View voice = home.findViewById(R.id.voiceIv);

		voice.performClick(); // 没有识别出文字: onEnd(错误)
		// Lets the recognizer's posted callbacks run before the Intent queue is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(home).getNextStartedActivity());
		assertFalse(home.isFinishing());

		// The next recognition returns 水煮鱼 instead of ending with an error.
		RecognizerDialog.setNextResult("水煮鱼");
		voice.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent results = next(home, SearchResultActivity.class);
		assertEquals("水煮鱼", results.getStringExtra("keyWord"));
		// Voice search opens the results at type 0.
		assertEquals(0, results.getIntExtra("type", -1));
	}

	@Test
	public void shakingOpensTheNearestStoresAndTheOtherButtonsTheirScreens() throws Exception {
		// The accelerometer is registered before ShakeActivity starts, so the activity finds a
		// sensor to listen to.
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		ShakeActivity shake = start(ShakeActivity.class, new Intent());
		assertEquals(shake.getString(R.string.shake_title), text(shake, R.id.titleTv));

		shake.findViewById(R.id.locationLl).performClick();
		assertEquals("3", next(shake, ChooseStoreActivity.class).getStringExtra("type"));
		shake.findViewById(R.id.menuLl).performClick();
		next(shake, MenuListActivity.class);
		shake.findViewById(R.id.rightIv).performClick();
		assertEquals(0, next(shake, SearchResultActivity.class).getIntExtra("type", -1));

		// 手机静止, 然后用力一甩
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { 0, 0, 9.8f }).build());
		// Both Robolectric's clock and wall time move 100 ms between the two readings, whichever
		// clock the shake check compares.
		SystemClock.sleep(100);
		Thread.sleep(100);
		// A large jump in x and y from the resting reading counts as a shake.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { 40, 40, 9.8f }).build());
		// Nothing opens at once after the shake; the store list starts only after main-looper time
		// passes.
		assertNull(shadowOf(shake).getNextStartedActivity());
		// Two seconds of main-looper time lets the delayed start run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent found = next(shake, ChooseStoreActivity.class);
		assertEquals("5", found.getStringExtra("type"));

		ChooseStoreActivity stores = start(ChooseStoreActivity.class, found);
		waitFor(() -> items(storeList(stores)).size() == 2);
		// The shake list is the same two 上海 stores nearest first as the dine-in list.
		assertEquals(Arrays.asList("川味坊(人民广场店)", "老码头火锅(外滩店)"), storeNames(storeList(stores)));
	}

	@Test
	public void dineInListsTheNearbyStoresByDistanceAndATapOpensTheStore() {
		ChooseStoreActivity activity = start(ChooseStoreActivity.class, chooseStore("3"));
		assertEquals(activity.getString(R.string.order_title), text(activity, R.id.titleTv));
		XsListView list = storeList(activity);
		waitFor(() -> items(list).size() == 2);
		assertEquals(Arrays.asList("川味坊(人民广场店)", "老码头火锅(外滩店)"), storeNames(list));
		// Distances come back already formatted per store, metres for the near one and kilometres
		// for the far one.
		assertEquals("19m", ((StoreBean) items(list).get(0)).getStoredistance());
		assertEquals("1.9km", ((StoreBean) items(list).get(1)).getStoredistance());

		tapItem(list, 1);
		// Data index 1 is the second store, whose id is 2.
		assertEquals("2", next(activity, StoreActivity.class).getStringExtra("storeId"));
	}

	// 首页上写着 text 的视图
	private static View findText(View view, String text) {
		// Depth-first; returns the first TextView whose text matches exactly, or null when none in
		// the tree does.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = findText(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void takeoutAndTagListsKeepOnlyTheirStores() {
		MainTabActivity home = start(MainTabActivity.class, new Intent());
		home.findViewById(R.id.sellOutRl).performClick();
		ChooseStoreActivity takeout = start(ChooseStoreActivity.class, next(home, ChooseStoreActivity.class));
		assertEquals(takeout.getString(R.string.takout_title), text(takeout, R.id.titleTv));
		waitFor(() -> items(storeList(takeout)).size() > 0);
		// Only one store offers takeout, so the list keeps only 川味坊.
		assertEquals(Arrays.asList("川味坊(人民广场店)"), storeNames(storeList(takeout)));

		// 首页的热门分类
		findText(home.findViewById(R.id.linkVp), "火锅").performClick();
		ChooseStoreActivity tag = start(ChooseStoreActivity.class, next(home, ChooseStoreActivity.class));
		assertEquals("火锅", text(tag, R.id.titleTv));
		waitFor(() -> items(storeList(tag)).size() > 0);
		assertEquals(Arrays.asList("老码头火锅(外滩店)"), storeNames(storeList(tag)));
	}

	// 点筛选按钮, 等下拉的滑入动画(200 毫秒)放完, 在弹出的格子里选一项
	private static void filter(ChooseStoreActivity activity, int button, String option) {
		activity.findViewById(button).performClick();
		// Idling 300 ms of main-looper time lets the 200 ms slide-in finish before the grids are
		// searched.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		List<GridView> grids = new ArrayList<GridView>();
		// The dropdown lives in its own window outside the activity's view tree, so the roots of
		// every window the window manager holds are searched.
		ShadowWindowManagerImpl windows = Shadow.extract(activity.getWindowManager());
		for (View root : windows.getViews()) {
			findGrids(root, grids);
		}
		for (GridView grid : grids) {
			for (int i = 0; i < grid.getCount(); i++) {
				// Each grid row is a TagBean; the first row matching the option, across all grids
				// in order, is clicked.
				if (((TagBean) grid.getItemAtPosition(i)).getTag().equals(option)) {
					grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
					return;
				}
			}
		}
		// Reached only when no grid row carries the option, which fails the test with its name.
		throw new AssertionError("no filter " + option);
	}

	private static void findGrids(View view, List<GridView> grids) {
		if (view instanceof GridView) {
			grids.add((GridView) view);
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			findGrids(((ViewGroup) view).getChildAt(i), grids);
		}
	}

	@Test
	public void filtersAskAgainAndTheServerFiltersByThem() {
		ChooseStoreActivity activity = start(ChooseStoreActivity.class, chooseStore("3"));
		XsListView list = storeList(activity);
		waitFor(() -> items(list).size() == 2);

		filter(activity, R.id.cateRb, "火锅");
		waitFor(() -> items(list).size() == 1);
		assertEquals(Arrays.asList("老码头火锅(外滩店)"), storeNames(list));
		assertEquals("火锅", text(activity, R.id.cateRb));

		// 全部分类 clears the category filter, so both stores come back before the distance filter is
		// tried.
		filter(activity, R.id.cateRb, "全部分类");
		waitFor(() -> items(list).size() == 2);
		filter(activity, R.id.distanceRb, "1千米");
		// Only 人民广场店 at 19m is within 1 千米; 外滩店 at 1.9km drops out.
		waitFor(() -> storeNames(list).equals(Arrays.asList("川味坊(人民广场店)")));

		filter(activity, R.id.searchRb, "24小时营业");
		// Neither store is open all day, so the list ends up empty.
		waitFor(() -> items(list).isEmpty());
	}

	@Test
	public void loadMoreBringsTheNextPageUntilTheTotal() {
		AppConfig.PAGE_SIZE = 1;
		ChooseStoreActivity activity = start(ChooseStoreActivity.class, chooseStore("3"));
		XsListView list = storeList(activity);
		waitFor(() -> items(list).size() == 1);
		View footer = footer(list);
		// One of two stores loaded, so the footer still offers more.
		assertEquals(View.VISIBLE, footer.findViewById(R.id.xlistview_footer_content).getVisibility());

		footer.performClick();
		waitFor(() -> items(list).size() == 2);
		assertEquals(Arrays.asList("川味坊(人民广场店)", "老码头火锅(外滩店)"), storeNames(list));
		// With both stores loaded the total is reached and the footer content is hidden.
		assertEquals(View.GONE, footer.findViewById(R.id.xlistview_footer_content).getVisibility());

		// 下拉刷新回到第一页, 又能加载更多
		list.startRefresh();
		// Refresh reloads only page one, one store, which makes the footer visible again.
		waitFor(() -> items(list).size() == 1);
		assertEquals(View.VISIBLE, footer.findViewById(R.id.xlistview_footer_content).getVisibility());
	}

	@Test
	public void withTheServerDownTheListSaysSoAndATapRetries() throws Exception {
		// The port is kept so the server can be brought back at the same address the activity
		// already uses.
		int port = server.getPort();
		server.stop();
		ChooseStoreActivity activity = start(ChooseStoreActivity.class, chooseStore("3"));
		TextView emptyText = (TextView) activity.emptyView.findViewById(R.id.tv_empty_text);
		// The failed request shows the loading error text in the empty view.
		waitFor(() -> emptyText.getText().toString().equals(activity.getString(R.string.loading_error)));

		// Reassigned so the server field points to the running instance from here on.
		server = OrderServer.start(port);
		// A tap on the empty view retries the same request.
		activity.emptyView.performClick();
		waitFor(() -> items(storeList(activity)).size() == 2);
		assertEquals(View.GONE, activity.emptyView.getVisibility());
	}

	// 搜索页的热门分类
	private static List<TextView> hotTags(SearchActivity activity) {
		List<TextView> tags = new ArrayList<TextView>();
		// Each child of the keyword list is a row of tag TextViews; they are flattened in row
		// order.
		ViewGroup rows = (ViewGroup) activity.findViewById(R.id.ll_keywordlist);
		for (int i = 0; i < rows.getChildCount(); i++) {
			ViewGroup row = (ViewGroup) rows.getChildAt(i);
			for (int j = 0; j < row.getChildCount(); j++) {
				tags.add((TextView) row.getChildAt(j));
			}
		}
		return tags;
	}

	@Test
	public void hotTagsAndTheKeywordBoxOpenTheResults() {
		loadSystemSettings();
		locateInShanghai();
		SearchActivity search = start(SearchActivity.class, new Intent());
		// Lets the main-looper work posted during start run so the hot tags and default keyword
		// are filled in.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		assertEquals(3, hotTags(search).size());
		assertEquals("川菜", hotTags(search).get(0).getText().toString());
		EditText keyword = (EditText) search.findViewById(R.id.actv_keyword);
		// The keyword box starts with a default keyword from the loaded settings.
		assertEquals("火锅", keyword.getText().toString());

		// 分类: 打开菜品tab
		hotTags(search).get(1).performClick();
		Intent byTag = next(search, SearchResultActivity.class);
		assertEquals("火锅", byTag.getStringExtra("keyWord"));
		// A hot tag opens at type 1, and the results then show tab 1.
		assertEquals(1, byTag.getIntExtra("type", 0));
		SearchResultActivity results = start(SearchResultActivity.class, byTag);
		assertEquals(1, tabs(results).getCurrentItem());
		XsListView dishes = resultList(results, 1);
		waitFor(() -> items(dishes).size() > 0);
		assertEquals(4, items(dishes).size()); // 老码头火锅的菜
		assertEquals("老码头火锅(外滩店)", ((DishBean) items(dishes).get(0)).getStoreName());
		// No toast means the dish search found results without showing an error.
		assertNull(ShadowToast.getTextOfLatestToast());

		// 关键字: 空的提示, 有的打开店铺tab
		search.findViewById(R.id.iv_clear).performClick();
		search.findViewById(R.id.bt_search).performClick();
		assertEquals(search.getString(R.string.search_keyword_null), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(search).getNextStartedActivity());
		keyword.setText("鸡");
		search.findViewById(R.id.bt_search).performClick();
		Intent byKeyword = next(search, SearchResultActivity.class);
		assertEquals("鸡", byKeyword.getStringExtra("keyWord"));
		// A typed keyword opens at type 0, the store tab.
		assertEquals(0, byKeyword.getIntExtra("type", -1));

		// 回车(按下, 抬起)只打开一次
		shadowOf(search).setCurrentFocus(keyword);
		keyword.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		keyword.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		assertEquals("鸡", next(search, SearchResultActivity.class).getStringExtra("keyWord"));
		assertNull(shadowOf(search).getNextStartedActivity());
	}

	private static XsListView resultList(SearchResultActivity activity, int tab) {
		// FragmentPagerAdapter tags its fragments as android:switcher:<pager id>:<position>, so
		// tab n's fragment is found by that tag.
		Fragment page = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager_search + ":" + tab);
		return (XsListView) page.getView().findViewById(R.id.storeLv);
	}

	private static ViewPager tabs(SearchResultActivity activity) {
		return (ViewPager) activity.findViewById(R.id.viewpager_search);
	}

	@Test
	public void eachResultTabFindsTheKeywordAndOpensWhatIsTapped() {
		locateInShanghai();
		SearchResultActivity activity = start(SearchResultActivity.class, new Intent().putExtra("type", 0).putExtra("keyWord", "鸡"));

		XsListView stores = resultList(activity, 0);
		// In 上海, only 人民广场店 matches 鸡.
		waitFor(() -> items(stores).size() == 1);
		assertEquals("川味坊(人民广场店)", ((StoreBean) items(stores).get(0)).getStorename());
		tapItem(stores, 0);
		assertEquals("1", next(activity, StoreActivity.class).getStringExtra("storeId"));

		tabs(activity).setCurrentItem(1);
		XsListView dishes = resultList(activity, 1);
		waitFor(() -> items(dishes).size() == 1);
		assertEquals("宫保鸡丁", ((DishBean) items(dishes).get(0)).getDishname());
		tapItem(dishes, 0);
		Intent dish = next(activity, DishDetailsActivity.class);
		// The dish Intent carries both the dish id and its store's id.
		assertEquals("102", dish.getStringExtra("dishId"));
		assertEquals("1", dish.getStringExtra("storeId"));

		tabs(activity).setCurrentItem(2);
		XsListView menus = resultList(activity, 2);
		waitFor(() -> items(menus).size() == 2);
		// Both 上海 recipes matching 鸡 come back, in the server's order.
		assertEquals("番茄炒蛋", ((MenuBean) items(menus).get(0)).getMenuName());
		assertEquals("秘制鸡翅", ((MenuBean) items(menus).get(1)).getMenuName());
		tapItem(menus, 1);
		assertEquals("503", next(activity, MenuDetailsActivity.class).getStringExtra("menuId"));

		// 食材: 请求发出, 回复到了加载框就关掉, 找到的店铺列出
		tabs(activity).setCurrentItem(3);
		// Switching to tab 3 raises a loading dialog right away; it closes when the reply arrives.
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		waitFor(() -> !loading.isShowing());
		XsListView materials = resultList(activity, 3);
		waitFor(() -> storeNames(materials).equals(Arrays.asList("川味坊(人民广场店)", "汉堡小站(中关村店)")));
	}

	@Test
	public void searchingAgainOnTheResultsAsksForTheNewKeyword() {
		AppConfig.PAGE_SIZE = 1;
		SearchResultActivity activity = start(SearchResultActivity.class, new Intent().putExtra("type", 0).putExtra("keyWord", "川味"));
		XsListView stores = resultList(activity, 0);
		// No location was requested, so the search runs in 北京.
		waitFor(() -> storeNames(stores).equals(Arrays.asList("川味坊(王府井店)"))); // 没有定位: 北京

		EditText keyword = (EditText) activity.findViewById(R.id.actv_keyword);
		keyword.setText("");
		activity.findViewById(R.id.bt_search).performClick();
		// An empty keyword only raises the toast; the list keeps its old results.
		assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());

		keyword.setText("汉堡");
		activity.findViewById(R.id.bt_search).performClick();
		// The same list object is reused for the new keyword's results.
		waitFor(() -> storeNames(stores).equals(Arrays.asList("汉堡小站(中关村店)")));

		// 都加载过了, 新的关键字有两页: 又可加载更多
		keyword.setText("北京");
		activity.findViewById(R.id.bt_search).performClick();
		// The new keyword clears the loaded-all state, so the footer fetches page two.
		waitFor(() -> storeNames(stores).equals(Arrays.asList("川味坊(王府井店)")));
		footer(stores).performClick();
		waitFor(() -> items(stores).size() == 2);
	}

	@Test
	public void aSearchThatFoundNothingShowsTheListOnceTheNextFindsSome() {
		AppConfig.PAGE_SIZE = 1;
		SearchResultActivity activity = start(SearchResultActivity.class, new Intent().putExtra("type", 1).putExtra("keyWord", "没有这道菜"));
		XsListView dishes = resultList(activity, 1), menus = resultList(activity, 2);
		// A search that finds nothing leaves the dish and recipe lists INVISIBLE.
		waitFor(() -> dishes.getVisibility() == View.INVISIBLE && menus.getVisibility() == View.INVISIBLE);
		type(activity, R.id.actv_keyword, "鸡");
		activity.findViewById(R.id.bt_search).performClick();
		waitFor(() -> items(dishes).size() == 1); // 没有定位: 北京的鸡腿堡
		// A later search that finds something shows the list again.
		assertEquals(View.VISIBLE, dishes.getVisibility());

		// 菜谱tab也是; 两页都加载后再搜, 又可加载更多
		tabs(activity).setCurrentItem(2);
		// A search from the recipe tab reloads that tab with the same keyword.
		activity.findViewById(R.id.bt_search).performClick();
		waitFor(() -> items(menus).size() == 1);
		assertEquals(View.VISIBLE, menus.getVisibility());
		footer(menus).performClick();
		waitFor(() -> items(menus).size() == 2);
		// Searching again after both pages resets to page one, and the footer works again.
		activity.findViewById(R.id.bt_search).performClick();
		waitFor(() -> items(menus).size() == 1);
		footer(menus).performClick();
		waitFor(() -> items(menus).size() == 2);
	}
}
