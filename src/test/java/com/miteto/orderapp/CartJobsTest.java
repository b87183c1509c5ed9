/*
 * Tests the cart: adding and removing dishes on the store page, the cart screen, and the cart tab
 * of the main screen. Carts are seeded with putInCart and read back through cartOf("1"). Totals
 * are checked as the exact strings the screens show, so both the price arithmetic and its
 * formatting are covered.
 */
package com.miteto.orderapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.miteto.orderapp.bean.DishBean;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

// 加入购物车与购物车
@RunWith(RobolectricTestRunner.class)
public class CartJobsTest extends ServerSupport {

	// 店铺页已加载的菜品列表
	static ListView storeDishes(StoreActivity store) {
		ListView dishes = (ListView) store.findViewById(R.id.dishListLv);
		// Both stores opened through this helper are expected to list four dishes; waiting for
		// that count makes sure the server reply has filled the list.
		waitFor(() -> dishes.getAdapter().getCount() == 4);
		return dishes;
	}

	@Test
	public void plusAndMinusChangeTheCartAndTotals() {
		login();
		StoreActivity store = start(StoreActivity.class, intent(StoreActivity.class, "storeId", "1"));
		ListView dishes = storeDishes(store);

		row(dishes, 0).findViewById(R.id.addCartIv).performClick(); // 水煮鱼 68 八折
		assertEquals("共1道菜", text(store, R.id.dish_count_tv));
		// One portion at 68 × 0.8 gives 54.4.
		assertEquals("总计:￥54.4", text(store, R.id.price_count_tv));

		View fish = row(dishes, 0);
		assertEquals(View.VISIBLE, fish.findViewById(R.id.linearLayout1).getVisibility());
		// subIv adds a portion here, giving a count of 2 and a total of 2 × 54.4 = 108.8.
		fish.findViewById(R.id.subIv).performClick();
		assertEquals(2, cartOf("1").get(0).getBugCount());
		assertEquals("总计:￥108.8", text(store, R.id.price_count_tv));

		row(dishes, 0).findViewById(R.id.minusIv).performClick();
		assertEquals(1, cartOf("1").get(0).getBugCount());
		row(dishes, 0).findViewById(R.id.minusIv).performClick();
		// Going below one portion removes the dish from the cart instead of keeping it with count
		// 0.
		assertEquals(0, cartOf("1").size());
		assertEquals("共0道菜", text(store, R.id.dish_count_tv));
	}

	@Test
	public void anotherStoresDishAsksToClearTheCartFirst() {
		login();
		putInCart("101", "水煮鱼", "68", "0.8");
		StoreActivity store = start(StoreActivity.class, intent(StoreActivity.class, "storeId", "2"));
		ListView dishes = storeDishes(store);

		// The cart holds store 1's dish, so a store 2 dish first raises the clear-cart dialog;
		// confirming empties the cart, and only the next click adds dish 201.
		row(dishes, 0).findViewById(R.id.addCartIv).performClick();
		assertEquals("101", cartOf("1").get(0).getDishid()); // 还没有加入
		confirmCustomDialog();
		assertEquals(0, cartOf("1").size());

		row(dishes, 0).findViewById(R.id.addCartIv).performClick();
		assertEquals("201", cartOf("1").get(0).getDishid());
		assertEquals("2", cartOf("1").get(0).getStoreid());
	}

	@Test
	public void cartChangesDeletesAndGoesToSubmitOrder() {
		login();
		putInCart("101", "水煮鱼", "68", "0.8");
		putInCart("102", "宫保鸡丁", "32", "1");
		DishCartActivity cart = start(DishCartActivity.class, intent(DishCartActivity.class, "storeId", "1"));
		ListView list = (ListView) cart.findViewById(R.id.cartLv);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("川味坊(人民广场店)", text(cart, R.id.storeNameTv));
		// 54.4 for the fish plus 32 for the chicken.
		assertEquals("总计：    ￥86.4", text(cart, R.id.mPriceCountTv));

		row(list, 1).findViewById(R.id.subIv).performClick();
		// One more 32 portion on row 1: 86.4 + 32 = 118.4.
		assertEquals("总计：    ￥118.4", text(cart, R.id.mPriceCountTv));
		row(list, 0).findViewById(R.id.minusIv).performClick(); // 只剩一份: 确认删除
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Confirming through the AlertDialog's positive button deletes the fish; two chicken
		// portions remain, 2 × 32 = 64.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> cartOf("1").size() == 1);
		List<DishBean> left = cartOf("1");
		assertEquals(2, left.get(0).getBugCount());
		assertEquals("总计：    ￥64", text(cart, R.id.mPriceCountTv));

		type(cart, R.id.commentEt, "少辣");
		cart.findViewById(R.id.nextStepBt).performClick();
		// The next step starts SubmitOrderActivity with the remaining dishes and the typed comment
		// as extras.
		Intent submit = next(cart, SubmitOrderActivity.class);
		@SuppressWarnings("unchecked")
		List<DishBean> sent = (List<DishBean>) submit.getSerializableExtra("dishList");
		assertEquals("102", sent.get(0).getDishid());
		assertEquals(2, sent.get(0).getBugCount());
		assertEquals("少辣", submit.getStringExtra("comments"));
	}

	@Test
	public void clearingTheCartLeavesItEmptyAndOffersTheStores() {
		login();
		putInCart("101", "水煮鱼", "68", "0.8");
		DishCartActivity cart = start(DishCartActivity.class, intent(DishCartActivity.class, "storeId", "1"));
		cart.findViewById(R.id.clearIv).performClick();
		confirmCustomDialog();
		assertEquals(0, cartOf("1").size());
		// An empty cart shows emptyView; tapping it opens the store chooser with type 3.
		assertEquals(View.VISIBLE, cart.emptyView.getVisibility());

		cart.emptyView.performClick();
		Intent choose = next(cart, ChooseStoreActivity.class);
		assertEquals("3", choose.getStringExtra("type"));
	}

	@Test
	public void cartTabShowsAndChangesTheLocalCart() {
		login();
		putInCart("101", "水煮鱼", "68", "0.8");
		MainTabActivity main = start(MainTabActivity.class, intent(MainTabActivity.class));
		((ViewGroup) main.findViewById(R.id.nav_bar)).getChildAt(2).performClick();
		waitFor(() -> main.findViewById(R.id.cartLv) != null);
		ListView list = (ListView) main.findViewById(R.id.cartLv);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("总计：    ￥54.4", text(main, R.id.mPriceCountTv));

		row(list, 0).findViewById(R.id.subIv).performClick();
		assertEquals(2, cartOf("1").get(0).getBugCount());
		assertEquals("总计：    ￥108.8", text(main, R.id.mPriceCountTv));

		main.findViewById(R.id.clearIv).performClick();
		confirmCustomDialog();
		assertEquals(0, cartOf("1").size());
		assertTrue(list.getAdapter().isEmpty());
	}
}
