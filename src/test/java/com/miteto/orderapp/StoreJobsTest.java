/*
 * Tests the store screens under Robolectric against the local order server. They cover the store
 * menu with its category list, sort popup and branch list; dish details and adding to the cart;
 * store details, the branch list and the map with its route markers; calling a waiter, including
 * the refusals; and a store's recent orders, paged by day. Each test starts an activity from a
 * built intent, waits for the server's reply to reach the views, then clicks and checks the views,
 * the next started intent or what the server recorded. Popup and map contents are read through
 * Robolectric shadows and through reflection on private fields.
 */
package com.miteto.orderapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.amap.api.maps.model.LatLng;
import com.miteto.orderapp.bean.DishBean;
import com.miteto.orderapp.bean.OrderBean;
import com.miteto.orderapp.bean.StoreBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

// 店铺菜单、菜品详情、店铺详情与地图、呼叫服务员、店铺最近订单
@RunWith(RobolectricTestRunner.class)
public class StoreJobsTest extends ServerSupport {

	// 弹出菜单(PopupListMenu)里的列表
	static ListView popupList() {
		// Takes the newest popup window known to the application shadow, so it is called right
		// after the click that opens it.
		return (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.dataLv);
	}

	// 地图替身上的标记标题
	static List<String> markerTitles(StoreMapActivity map) {
		List<String> titles = new ArrayList<String>();
		// Walks private fields: the activity's aMap holds a markers list, and each marker holds
		// options with a title.
		for (Object marker : (List<?>) field(field(map, "aMap"), "markers")) {
			titles.add((String) field(field(marker, "options"), "title"));
		}
		return titles;
	}

	@Test
	public void storeMenuShowsCategoriesFiltersSortsAndOpensOtherBranches() {
		StoreActivity store = start(StoreActivity.class, intent(StoreActivity.class, "storeId", "1"));
		ListView types = (ListView) store.findViewById(R.id.dishTypeLv);
		ListView dishes = (ListView) store.findViewById(R.id.dishListLv);
		// The full menu holds four dishes under three categories.
		waitFor(() -> dishes.getAdapter().getCount() == 4);
		assertEquals("川味坊(人民广场店)", text(store, R.id.storeNameTv));
		assertEquals(3, types.getAdapter().getCount()); // 全部, 热菜, 主食

		// Position 2 is the staple category; the filter is applied at once, with no wait.
		types.performItemClick(null, 2, 2); // 主食
		assertEquals(2, dishes.getAdapter().getCount());
		assertEquals("担担面", ((DishBean) dishes.getAdapter().getItem(0)).getDishname());

		store.findViewById(R.id.optionsIv).performClick();
		// After sorting, the count is back to four, with the cheapest dish first and the dearest
		// last.
		popupList().performItemClick(null, 0, 0); // 价格由低到高
		assertEquals(4, dishes.getAdapter().getCount());
		assertEquals("米饭", ((DishBean) dishes.getAdapter().getItem(0)).getDishname());
		assertEquals("水煮鱼", ((DishBean) dishes.getAdapter().getItem(3)).getDishname());

		store.findViewById(R.id.moreIv).performClick();
		// Item 7 of the more menu opens the other branches for a result, with the branch list
		// passed as a serializable extra.
		popupList().performItemClick(null, 7, 7); // 其他分店
		Intent branches = shadowOf(store).getNextStartedActivityForResult().intent;
		assertEquals(OtherStoreListActivity.class.getName(), branches.getComponent().getClassName());
		@SuppressWarnings("unchecked")
		List<StoreBean> others = (List<StoreBean>) branches.getSerializableExtra("storeList");
		// Store 3 is the first other branch of store 1.
		assertEquals("3", others.get(0).getStoreid());
	}

	@Test
	public void unknownStoreShowsTheServerMessage() {
		StoreActivity store = start(StoreActivity.class, intent(StoreActivity.class, "storeId", "99"));
		// Store 99 is unknown to the server, so its message shows as a toast and the dish list
		// stays empty.
		waitFor(() -> "店铺不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, ((ListView) store.findViewById(R.id.dishListLv)).getAdapter().getCount());
	}

	@Test
	public void dishDetailsShowTheDishAndAddItToTheCart() {
		login();
		DishDetailsActivity dish = start(DishDetailsActivity.class, intent(DishDetailsActivity.class, "dishId", "102", "storeId", "1"));
		waitFor(() -> "宫保鸡丁".equals(text(dish, R.id.dishNameTv)));
		assertEquals("￥32/份", text(dish, R.id.currentPicTv));
		ViewGroup related = (ViewGroup) dish.findViewById(R.id.relativeLl);
		assertEquals(1, related.getChildCount()); // 同分类的水煮鱼
		assertEquals(1, ((ViewGroup) dish.findViewById(R.id.recommendLl)).getChildCount());

		dish.findViewById(R.id.addCartBt).performClick();
		// One tap on add sets the shown count to 1.
		assertEquals("1", text(dish, R.id.dishnumTv));

		related.getChildAt(0).performClick();
		// Tapping the related dish opens dish 101.
		assertEquals("101", shadowOf(dish).getNextStartedActivity().getStringExtra("dishId"));
		dish.findViewById(R.id.goStoreBt).performClick();
		Intent store = next(dish, StoreActivity.class);
		assertEquals("1", store.getStringExtra("storeId"));
	}

	@Test
	public void storeDetailsOpenBranchesAndTheRouteMap() {
		StoreDetailActivity detail = start(StoreDetailActivity.class, intent(StoreDetailActivity.class, "storeId", "1"));
		waitFor(() -> "川味坊(人民广场店)".equals(text(detail, R.id.storeNameTv)));
		// Shows the number of other branches followed by >>, here 1.
		assertEquals("1>>", text(detail, R.id.merchantCountTv));

		detail.findViewById(R.id.merchantCountTv).performClick();
		// The intent captured from the details screen is used to start the branch list for real.
		OtherStoreListActivity branches = start(OtherStoreListActivity.class, shadowOf(detail).getNextStartedActivity());
		((ListView) branches.findViewById(R.id.cardsLv)).performItemClick(null, 0, 0);
		assertEquals("3", shadowOf(branches).getNextStartedActivity().getStringExtra("storeId"));

		detail.findViewById(R.id.environmentTv).performClick();
		assertEquals("1", shadowOf(detail).getNextStartedActivity().getStringExtra("storeId"));

		detail.findViewById(R.id.rightIv).performClick(); // 地图: 驾车路线
		StoreMapActivity map = start(StoreMapActivity.class, shadowOf(detail).getNextStartedActivity());
		// Routing finishes asynchronously, so the wait is for both the start and end markers.
		waitFor(() -> markerTitles(map).size() == 2);
		assertEquals("[起点, 终点]", markerTitles(map).toString());
		// The route starts at the configured location, latitude 31.2304.
		assertEquals(31.2304, map.startPoint.getLatitude(), 1e-6); // 定位替身的位置
	}

	@Test
	public void storeMapMarksTheStoreThenPlansABusRoute() {
		// map_type 0 with lat and lng extras marks a single store; the coordinates are passed as
		// strings.
		Intent intent = intent(StoreMapActivity.class, "lat", "31.2365", "lng", "121.4802", "name", "川味坊(人民广场店)",
				"address", "上海市黄浦区南京西路100号").putExtra("map_type", 0);
		StoreMapActivity map = start(StoreMapActivity.class, intent);
		assertEquals("[川味坊(人民广场店)]", markerTitles(map).toString());
		// 百度坐标换成高德坐标
		LatLng at = (LatLng) field(field(((List<?>) field(field(map, "aMap"), "markers")).get(0), "options"), "position");
		// From (31.2365, 121.4802), the converted point is about 0.0059 lower in latitude and
		// 0.0065 lower in longitude.
		assertEquals(31.230565, at.latitude, 1e-6);
		assertEquals(121.473663, at.longitude, 1e-6);

		map.findViewById(R.id.bus_btn).performClick();
		// A bus route adds a marker titled 公交 alongside the start and end markers.
		waitFor(() -> markerTitles(map).contains("公交"));
		assertTrue(markerTitles(map).containsAll(Arrays.asList("起点", "终点")));
	}

	@Test
	public void callWaiterQueuesTheCallForAnOrderInTheStore() throws Exception {
		login();
		// Seeds today's order 900 at noon with status "3" for user 1 in store 1, so the call has
		// an order to attach to.
		server.getOrders().put(order("900", day(0) + " 12:00", "3"));
		CallActivity call = start(CallActivity.class, intent(CallActivity.class, "storeId", "1", "callPhone", "021-63000001"));
		// tv9Tv picks a preset message; its text, checked below, becomes the call's message.
		call.findViewById(R.id.tv9Tv).performClick();
		call.findViewById(R.id.callBt).performClick();
		waitFor(() -> call.findViewById(R.id.resultTv).getVisibility() == View.VISIBLE);
		assertEquals("请耐心等待,我们马上处理", text(call, R.id.resultTv));
		// The server recorded the call with that message and the id of today's order.
		JSONObject sent = server.getCalls().getJSONObject(0);
		assertEquals("请服务员过来一趟", sent.getString("message"));
		assertEquals("900", sent.getString("orderid"));
	}

	@Test
	public void callWaiterAnswersNoOrderAndNotInStore() {
		login();
		// Store 2 has no order for user 1, so the call is refused.
		CallActivity other = start(CallActivity.class, intent(CallActivity.class, "storeId", "2"));
		other.findViewById(R.id.tv1Tv).performClick();
		other.findViewById(R.id.callBt).performClick();
		waitFor(() -> other.findViewById(R.id.resultTv).getVisibility() == View.VISIBLE);
		assertEquals("本店没有与您相关的订单,无法呼叫", text(other, R.id.resultTv));

		// 店铺1只有一张早已完成的订单
		CallActivity call = start(CallActivity.class, intent(CallActivity.class, "storeId", "1"));
		call.findViewById(R.id.tv1Tv).performClick();
		call.findViewById(R.id.callBt).performClick();
		waitFor(() -> call.findViewById(R.id.resultTv).getVisibility() == View.VISIBLE);
		assertEquals("您未到店,暂时无法呼叫", text(call, R.id.resultTv));
		// After this refusal the call button is no longer clickable, and neither refused call
		// reached the server.
		assertFalse(call.findViewById(R.id.callBt).isClickable());
		assertEquals(0, server.getCalls().length());
	}

	@Test
	public void callWaiterNeedsAMessageAndALogin() {
		login();
		CallActivity call = start(CallActivity.class, intent(CallActivity.class, "storeId", "1"));
		// No message was chosen, so the call is rejected with a toast and nothing is sent.
		call.findViewById(R.id.callBt).performClick();
		assertEquals("请填写呼叫内容", ShadowToast.getTextOfLatestToast());

		// Once logged out, the store's call button sends the user to login with the extra login=1.
		login("-1");
		StoreActivity store = start(StoreActivity.class, intent(StoreActivity.class, "storeId", "1"));
		store.findViewById(R.id.callBt).performClick();
		Intent login = next(store, LoginActivity.class);
		assertEquals("1", login.getStringExtra("login"));
		assertEquals(0, server.getCalls().length());
	}

	@Test
	public void storeOrdersListEachDayAndOpenTheOrder() throws Exception {
		// Yesterday's order 901 at 18:00 is seeded before the screen opens; today has no order
		// yet.
		server.getOrders().put(order("901", day(1) + " 18:00", "4"));
		StoreOrderListActivity orders = start(StoreOrderListActivity.class, intent(StoreOrderListActivity.class, "storeid", "1"));
		ViewPager pager = (ViewPager) orders.findViewById(R.id.spellOrderPg);
		ListView today = pageList(pager, 0);
		// 今天还没有订单; 来了一单, 点空白处重新加载
		waitFor(() -> today.getVisibility() == View.INVISIBLE);
		// Today's order is added after the first load, so only a reload can show it.
		server.getOrders().put(order("900", day(0) + " 12:00", "3"));
		((View) ((List<?>) field(pager.getAdapter(), "views")).get(0)).findViewById(R.id.mobile_empty_view).performClick();
		// The tap on the empty view reloaded today's page; the list now holds the one order and is
		// visible again.
		waitFor(() -> today.getAdapter().getCount() == 1);
		assertEquals(View.VISIBLE, today.getVisibility());
		// The order content starts with the dish name and its count; the count is x2 from the
		// order helper.
		assertTrue(((OrderBean) today.getAdapter().getItem(0)).getOrderContent().startsWith("水煮鱼x2"));
		today.performItemClick(null, 0, 0);
		Intent detail = next(orders, MyOrderDetailActivity.class);
		assertEquals("900", detail.getStringExtra("order_id"));

		// Switching to page 1 loads yesterday's orders on demand.
		pager.setCurrentItem(1);
		waitFor(() -> pageList(pager, 1).getAdapter() != null && pageList(pager, 1).getAdapter().getCount() == 1);
		assertEquals("901", ((OrderBean) pageList(pager, 1).getAdapter().getItem(0)).getOrderId());
		// Page 2 still has no adapter, because it has not been selected.
		assertNull(pageList(pager, 2).getAdapter()); // 前天的页还没有加载
	}

	// 第 n 页(今天/昨天/前天)的订单列表
	static ListView pageList(ViewPager pager, int n) {
		// Reads the adapter's private views list; the page views exist before their data is
		// loaded.
		View page = (View) ((List<?>) field(pager.getAdapter(), "views")).get(n);
		return (ListView) page.findViewById(R.id.storeOrderLl);
	}
}
