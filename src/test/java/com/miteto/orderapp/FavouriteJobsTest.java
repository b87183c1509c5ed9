/*
 * Tests favourites against the server's favourites array. Covered are marking a store or a dish
 * from their pages or from the nearby list, the redirect when not logged in, and the My Favourites
 * tabs with opening and removing entries. Stored objects are read back by index, in the order they
 * were added.
 */
package com.miteto.orderapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

// 收藏店铺/菜品/菜谱、我的收藏与取消收藏
@RunWith(RobolectricTestRunner.class)
public class FavouriteJobsTest extends ServerSupport {

	private JSONObject favourite(int i) {
		return server.getFavorites().optJSONObject(i);
	}

	@Test
	public void favouriteAStoreAndADish() {
		login();
		StoreDetailActivity store = start(StoreDetailActivity.class, intent(StoreDetailActivity.class, "storeId", "1"));
		store.findViewById(R.id.collectTv).performClick();
		waitFor(() -> "收藏成功,获得2积分".equals(ShadowToast.getTextOfLatestToast()));
		// A store favourite is stored with type 3 and its storeid; the dish favourite below gets
		// type 2 and its dishid.
		assertEquals("3", favourite(0).optString("type"));
		assertEquals("1", favourite(0).optString("storeid"));

		DishDetailsActivity dish = start(DishDetailsActivity.class, intent(DishDetailsActivity.class, "dishId", "102", "storeId", "1"));
		// Clearing the toast first means only this click's reply can satisfy the wait.
		ShadowToast.reset();
		dish.findViewById(R.id.favoriteTv).performClick();
		// 等应用收到这次的回复: 否则它的消息可能晚于下面第二次的到达
		waitFor(() -> "收藏成功,获得2积分".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(2, server.getFavorites().length());
		assertEquals("102", favourite(1).optString("dishid"));
		assertEquals("2", favourite(1).optString("type"));
		assertEquals("1", favourite(1).optString("userid"));

		// 再收藏一次: 服务器答 -1, 显示它的消息
		ShadowToast.reset();
		dish.findViewById(R.id.favoriteTv).performClick();
		waitFor(() -> "您已经收藏过了".equals(ShadowToast.getTextOfLatestToast()));
		// The refused duplicate leaves the count at two.
		assertEquals(2, server.getFavorites().length());
	}

	@Test
	public void favouriteAStoreFromTheNearbyList() {
		login();
		ChooseStoreActivity nearby = start(ChooseStoreActivity.class, new Intent().putExtra("type", "3"));
		ListView list = (ListView) nearby.findViewById(R.id.nearbyLl);
		// Row 0 of the nearby list is store 1.
		waitFor(() -> rows(list) > 0);
		row(list, 0).findViewById(R.id.collectionTv).performClick();
		waitFor(() -> server.getFavorites().length() == 1);
		assertEquals("3", favourite(0).optString("type"));
		assertEquals("1", favourite(0).optString("storeid"));
	}

	@Test
	public void favouriteWithoutLoginOpensLogin() {
		StoreDetailActivity store = start(StoreDetailActivity.class, intent(StoreDetailActivity.class, "storeId", "1"));
		store.findViewById(R.id.collectTv).performClick();
		// Without a login, the click opens LoginActivity with login "1" and sends nothing to the
		// server.
		Intent next = next(store, LoginActivity.class);
		assertEquals("1", next.getStringExtra("login"));
		assertEquals(0, server.getFavorites().length());
	}

	private static ListView tabList(MyCollectionActivity activity, int tab) {
		// Takes the tab's page from the pager's children by index, so it expects the pages to be
		// in tab order and both already created.
		ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
		return (ListView) pager.getChildAt(tab).findViewById(R.id.menuLv);
	}

	@Test
	public void myFavouritesListStoresAndDishesAndRemoveOne() throws Exception {
		login();
		// One store favourite (store 2) and one dish favourite (dish 101), both for user 1, give
		// one row in each tab.
		server.getFavorites().put(new JSONObject().put("userid", "1").put("type", "3").put("storeid", "2").put("dishid", ""));
		server.getFavorites().put(new JSONObject().put("userid", "1").put("type", "2").put("storeid", "1").put("dishid", "101"));
		MyCollectionActivity activity = start(MyCollectionActivity.class, intent(MyCollectionActivity.class));
		ListView stores = tabList(activity, 0), dishes = tabList(activity, 1);
		waitFor(() -> rows(stores) == 1 && rows(dishes) == 1);

		assertEquals("老码头火锅(外滩店)", text(row(stores, 0), R.id.restaurant_name));
		assertEquals("水煮鱼", text(row(dishes, 0), R.id.restaurant_name));
		// Position 1 is the first row after the header; a store row opens StoreActivity, and a
		// dish row passes its dishId.
		stores.performItemClick(null, 1, 0);
		Intent store = next(activity, StoreActivity.class);
		assertEquals("2", store.getStringExtra("storeId"));
		dishes.performItemClick(null, 1, 0);
		assertEquals("101", shadowOf(activity).getNextStartedActivity().getStringExtra("dishId"));

		// Cancelling the store row and confirming removes only that entry; the dish favourite
		// stays on the server.
		row(stores, 0).findViewById(R.id.cancel_btn).performClick();
		confirmCustomDialog();
		waitFor(() -> rows(stores) == 0);
		assertEquals(1, server.getFavorites().length());
		assertEquals("101", favourite(0).optString("dishid"));
	}
}
