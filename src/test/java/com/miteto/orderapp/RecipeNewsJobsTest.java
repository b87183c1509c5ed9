/*
 * Robolectric tests that drive the recipe list, recipe detail, news and store notice, strategy tab
 * and store photo screens against the server held in the inherited server field, and check the
 * rows and extras those screens produce. Several tests change the static AppConfig.PAGE_SIZE or
 * SystemConfig fields; the values captured when the instance is built and put back in the @After
 * method keep those changes out of later tests. A tap is usually checked through the Intent it
 * starts, and that Intent is then passed on to start the next screen.
 */
package com.miteto.orderapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.miteto.orderapp.bean.ImageBean;
import com.miteto.orderapp.bean.TagBean;
import com.miteto.orderapp.payment.AppConfig;
import com.miteto.orderapp.payment.SystemConfig;
import com.miteto.orderapp.widget.XsListView;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

// 美食菜谱、菜谱详情、资讯/店铺公告、美食攻略tab、店内环境图片浏览
@RunWith(RobolectricTestRunner.class)
public class RecipeNewsJobsTest extends ServerSupport {

	/**
	 * JUnit builds a new instance for each test, so these hold the values present before the test
	 * body changes them.
	 */
	private final int pageSize = AppConfig.PAGE_SIZE;
	private final List<TagBean> menuTags = SystemConfig.tagList;
	private final String topicUrl = SystemConfig.topicUrl;

	@After
	public void restoreSettings() {
		// Static fields outlive the test instance; without this, a PAGE_SIZE of 1 or a parsed tag
		// list would carry into the next test run in the same JVM.
		AppConfig.PAGE_SIZE = pageSize;
		SystemConfig.tagList = menuTags;
		SystemConfig.topicUrl = topicUrl;
	}

	// 直接向服务器发请求, 代替启动页(getsystemproperty)
	private String post(String form) throws Exception {
		// setDoOutput makes HttpURLConnection send a POST, and the form is written as the body
		// with no Content-Type set; a non-2xx reply makes getInputStream throw, which fails the
		// calling test.
		HttpURLConnection c = (HttpURLConnection) new URL(server.getUrl()).openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(form.getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = c.getInputStream()) {
			// The whole reply is read and decoded as UTF-8, ready for
			// SystemConfig.parseSystemProperty.
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/**
	 * Depth-first search that adds every view whose id matches, root included, so a tree holding
	 * one list per tag page yields all of them in traversal order.
	 */
	static void find(View root, int id, List<View> found) {
		if (root.getId() == id) {
			found.add(root);
		}
		// The instanceof test sits in the loop condition, so a leaf view runs zero iterations.
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			find(((ViewGroup) root).getChildAt(i), id, found);
		}
	}

	// 点列表的第 position 项(含表头的位置)
	static void tap(AdapterView<?> list, int position) {
		// The row view is built fresh from the list's adapter, which on a list with headers is the
		// header-wrapping one, and the position is passed as the id too; on a list with a
		// pull-down header, position 1 is the first data row.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	@Test
	public void recipesOfEachTagLoadPageByPageAndOpenDetail() throws Exception {
		// 启动页: 系统配置里的菜谱标签
		SystemConfig.parseSystemProperty(post("action=getsystemproperty"), RuntimeEnvironment.getApplication());
		// With one recipe per page, each tag list first holds header, one row and footer: the
		// count of 3 waited for below.
		AppConfig.PAGE_SIZE = 1;
		MenuListActivity activity = start(MenuListActivity.class, new Intent());
		// 一个菜谱标签一页: 家常菜(11) 红烧肉、番茄炒蛋, 私房菜(12) 秘制鸡翅; 列表带下拉头和加载更多
		List<View> pages = new ArrayList<View>();
		waitFor(() -> {
			// Cleared on every poll so that a retry does not count the same lists twice.
			pages.clear();
			find(activity.getWindow().getDecorView(), R.id.menuLv, pages);
			return pages.size() == 2 && ((XsListView) pages.get(0)).getCount() == 3 && ((XsListView) pages.get(1)).getCount() == 3;
		});
		XsListView home = (XsListView) pages.get(0);
		assertEquals("红烧肉", text(row(home, 0), R.id.menuNameTv));
		assertEquals("秘制鸡翅", text(row((XsListView) pages.get(1), 0), R.id.menuNameTv));

		// 加载更多: 第二页是最后一页, 之后不再显示加载更多
		footer(home).performClick();
		// Header, two rows and footer make 4 once the second page has arrived.
		waitFor(() -> home.getCount() == 4);
		assertEquals("番茄炒蛋", text(row(home, 1), R.id.menuNameTv));
		assertEquals(View.GONE, footer(home).findViewById(R.id.xlistview_footer_content).getVisibility());

		// Position 0 is the header, so position 2 is the second row, 番茄炒蛋, whose id is 502.
		tap(home, 2);
		Intent detail = next(activity, MenuDetailsActivity.class);
		assertEquals("502", detail.getStringExtra("menuId"));

		// 搜索框: 空关键字提示, 有关键字打开搜索结果的菜谱tab
		activity.findViewById(R.id.bt_search).performClick();
		assertEquals(activity.getString(R.string.search_keyword_null), ShadowToast.getTextOfLatestToast());
		type(activity, R.id.actv_keyword, "鸡");
		activity.findViewById(R.id.bt_search).performClick();
		Intent search = shadowOf(activity).getNextStartedActivity();
		assertEquals("鸡", search.getStringExtra("keyWord"));
		assertEquals(2, search.getIntExtra("type", 0));

		// 回车(按下, 抬起)只打开一次
		View keyword = activity.findViewById(R.id.actv_keyword);
		shadowOf(activity).setCurrentFocus(keyword);
		keyword.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		keyword.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		assertEquals("鸡", shadowOf(activity).getNextStartedActivity().getStringExtra("keyWord"));
		// The key-up must not start a second search: after the one Intent the queue is empty.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void recipeDetailShowsIngredientsAndStepsAndStepOpensItsPhoto() {
		Intent intent = new Intent().putExtra("menuId", "501");
		MenuDetailsActivity activity = start(MenuDetailsActivity.class, intent);
		// The detail arrives from the server after start, so the name is polled before anything
		// else is read.
		waitFor(() -> text(activity.contentView, R.id.menuNameTv).equals("红烧肉"));
		assertTrue(text(activity.contentView, R.id.zhuliaoTv).contains("五花肉 / 500克"));
		assertTrue(text(activity.contentView, R.id.peiliaoTv).contains("冰糖"));
		assertEquals("小火慢炖", text(activity.contentView, R.id.pointTv));
		assertEquals(View.GONE, activity.emptyView.getVisibility());
		ListView steps = (ListView) activity.findViewById(R.id.stepLv);
		assertEquals(3, steps.getCount());
		assertEquals("炒糖色后下肉翻炒", text(row(steps, 1), R.id.descTv));

		// The tapped position is handed on as the viewer's start item, so the pager opens at index
		// 1 of the 3 step photos.
		tap(steps, 1);
		Intent photos = shadowOf(activity).getNextStartedActivity();
		assertEquals(1, photos.getIntExtra("position", -1));
		assertEquals("红烧肉做法", photos.getStringExtra("title"));
		PictureDetailActivity viewer = start(PictureDetailActivity.class, photos);
		ViewPager pager = (ViewPager) viewer.findViewById(R.id.view_pager);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
		assertEquals("红烧肉做法", text(viewer.getWindow().getDecorView(), R.id.titleTv));
	}

	@Test
	public void unknownRecipeShowsNoContent() {
		Intent intent = new Intent().putExtra("menuId", "999");
		MenuDetailsActivity activity = start(MenuDetailsActivity.class, intent);
		View noContent = activity.emptyView.findViewById(R.id.iv_empty_nocontent);
		// The no-content image inside emptyView is the sign that the failed lookup has been
		// handled; only then are emptyView and menu checked.
		waitFor(() -> noContent.getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, activity.emptyView.getVisibility());
		assertNull(activity.menu);
	}

	@Test
	public void strategyTabShowsThePageTheHomeReplyGives() throws Exception {
		// 首页(getHomeInfo)回复的 strategyurl, 在第二个tab里显示
		String url = server.getUrl().replace("/orderapp/api", "/topic/index.html");
		MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		// The tab is opened only after the home reply has stored the URL in SystemConfig.
		waitFor(() -> url.equals(SystemConfig.topicUrl));
		((ViewGroup) activity.findViewById(R.id.nav_bar)).getChildAt(1).performClick();
		// Runs the pending main-looper work, including the fragment transaction the tab click
		// started.
		shadowOf(Looper.getMainLooper()).idle();
		// The strategy page is looked up under the fragment tag STORE_LIST.
		View page = activity.getSupportFragmentManager().findFragmentByTag("STORE_LIST").getView();
		assertEquals("美食攻略", text(page, R.id.titleTv));
		assertEquals(url, shadowOf((WebView) page.findViewById(R.id.urlWv)).getLastLoadedUrl());
		// Fetches the same URL directly to check that the server really serves the page.
		try (InputStream in = new URL(url).openStream()) {
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("红烧肉"));
		}
	}

	@Test
	public void newsListAndStoreNoticesOpenTheNotice() {
		NewsListActivity all = start(NewsListActivity.class, new Intent());
		// The unfiltered list holds both notices.
		waitFor(() -> all.adapter.getCount() == 2);
		assertEquals("外滩店江景包间开放预订", text(row(all.listView, 0), R.id.titleTv));

		// 店铺页的公告: 只有该店的
		NewsListActivity store = start(NewsListActivity.class, new Intent().putExtra("storeId", "1"));
		waitFor(() -> store.adapter.getCount() == 1);
		// Position 0 is the list header, so position 1 is the store's single notice.
		tap(store.listView, 1);
		Intent intent = shadowOf(store).getNextStartedActivity();
		assertEquals("1", intent.getStringExtra("newsId"));

		NewsDetailActivity detail = start(NewsDetailActivity.class, intent);
		waitFor(() -> text(detail.contentView, R.id.noticeTitleTv).equals("满100减10"));
		assertTrue(text(detail.contentView, R.id.noticecontentTv).contains("立减10元"));
		assertEquals("川味坊(人民广场店)", text(detail.contentView, R.id.detailTitleTv));
		detail.findViewById(R.id.addressLl).performClick();
		// The address row opens the notice's store, carrying its id along.
		Intent storeIntent = next(detail, StoreActivity.class);
		assertEquals("1", storeIntent.getStringExtra("storeId"));
	}

	@Test
	public void storePhotosOpenTheViewerAtTheTappedOne() {
		StoreEnvironmentActivity activity = start(StoreEnvironmentActivity.class, new Intent().putExtra("storeId", "1"));
		AdapterView<?> grid = (AdapterView<?>) activity.findViewById(R.id.pictureGv);
		// The adapter is null until the reply is shown, so that is tested before its count.
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
		tap(grid, 1);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// The Intent carries the whole image list, and index 1 is the tapped photo.
		assertEquals("包间", ((List<ImageBean>) intent.getSerializableExtra("data")).get(1).getImagename());

		PictureDetailActivity viewer = start(PictureDetailActivity.class, intent);
		ViewPager pager = (ViewPager) viewer.findViewById(R.id.view_pager);
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
		assertEquals(viewer.getString(R.string.dish_environment), text(viewer.getWindow().getDecorView(), R.id.titleTv));
	}

	@Test
	public void photosOfAnUnknownStoreShowTheServerMessage() {
		// The activity is only set up; the check is on the toast with the server's message for an
		// unknown store id.
		Robolectric.buildActivity(StoreEnvironmentActivity.class, new Intent().putExtra("storeId", "99")).setup();
		waitFor(() -> "店铺不存在".equals(ShadowToast.getTextOfLatestToast()));
	}
}
