/*
 * Runs the coupon list and the dining-history screen under Robolectric against the server provided
 * by ServerSupport. The tests check what a row shows and that tapping a row starts StoreActivity
 * with the store's id. Each test logs in, then launches the activity. Where the list fills
 * asynchronously, the test polls with waitFor before reading rows. The refresh test keeps one
 * activity open while the logged-in user changes between two loads.
 */
package com.miteto.orderapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.miteto.orderapp.widget.XsListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// 我的代金券、用餐记录
@RunWith(RobolectricTestRunner.class)
public class UserRecordJobsTest extends ServerSupport {

	@Test
	public void myCouponsListTheUsersCouponsAndOpenTheStore() {
		login();
		MyFavorableCardListActivity activity = start(MyFavorableCardListActivity.class, intent(MyFavorableCardListActivity.class));
		ListView list = (ListView) activity.findViewById(R.id.my_favor_card_list);
		// The list fills asynchronously, so rows are read only once polling sees at least one.
		waitFor(() -> rows(list) > 0);
		assertEquals(1, rows(list)); // 另一张券不属于用户1
		View row = row(list, 0);
		assertEquals("川味坊代金券", text(row, R.id.name));
		assertEquals("券号 : CWF0001", text(row, R.id.number));
		assertEquals("川味坊(人民广场店)  (10元)", text(row, R.id.store));
		assertEquals("1", activity.cardList.get(0).couponid);
		assertEquals("100", activity.cardList.get(0).minamount);

		// The position passed is the header count, so it points at the first data row past any
		// headers (with one header, position 1), which is the first coupon.
		list.performItemClick(row, list.getHeaderViewsCount(), 0);
		Intent store = next(activity, StoreActivity.class);
		assertEquals("1", store.getStringExtra("storeId"));
	}

	@Test
	public void couponsFoundByALaterRefreshAreShown() {
		login("2"); // 没有代金券
		MyFavorableCardListActivity activity = start(MyFavorableCardListActivity.class, intent(MyFavorableCardListActivity.class));
		XsListView list = (XsListView) activity.findViewById(R.id.my_favor_card_list);
		// The test expects an empty result to hide the list as INVISIBLE, and waits for that state
		// before switching users.
		waitFor(() -> list.getVisibility() == View.INVISIBLE);

		// Logging in as a user who has a coupon before startRefresh makes the same activity
		// reload, and the list must turn VISIBLE again with that one row.
		login();
		list.startRefresh();
		waitFor(() -> rows(list) == 1);
		assertEquals(View.VISIBLE, list.getVisibility());
	}

	@Test
	public void diningHistoryFromThePersonalCentreOpensTheStore() {
		login();
		UserInfoActivity centre = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
		View page = centre.accountView.getContainer();
		// A non-empty username shows that the account page has loaded before the history entry is
		// clicked.
		waitFor(() -> text(page, R.id.usernameTv).length() > 0);
		page.findViewById(R.id.hostoryLl).performClick();
		// getNextStartedActivity removes the intent the click fired. That intent then starts
		// HistoryActivity, so any extras the personal centre set reach it.
		Intent next = shadowOf(centre).getNextStartedActivity();

		HistoryActivity activity = start(HistoryActivity.class, next);
		ListView list = (ListView) activity.findViewById(R.id.historyLv);
		// Unlike the coupon list, the count is read right after start without waiting, so the
		// history is expected to be present once start returns.
		assertEquals(1, list.getAdapter().getCount());
		View row = row(list, 0);
		assertEquals("川味坊(人民广场店)", text(row, R.id.comment));
		assertEquals("2024-05-01", text(row, R.id.time));
		assertEquals("金额 : 56.4元", text(row, R.id.priceTv));

		// Position 0 here, not the header count used for coupons, so this list is expected to have
		// no header rows.
		list.performItemClick(row, 0, 0);
		Intent store = next(activity, StoreActivity.class);
		assertEquals("1", store.getStringExtra("storeId"));
	}
}
