/*
 * Tests push messages. A broadcast shaped like the push service's is delivered to the app, which
 * lists it on the message screen, or shows a dialog when a screen is open. Opening a message or
 * the dialog leads to the dish or store named in its custom content.
 */
package com.miteto.orderapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

// 推送消息: 收到后保存并在消息列表显示, 打开着的界面弹框
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest extends ServerSupport {

	// 百度推送送来的消息
	private static void push(String message, String customContent) {
		// The intent is limited to the app's package so only its receiver gets it; idling the main
		// looper runs that receiver before push returns, so tests can check the result at once.
		Intent intent = new Intent("com.baidu.android.pushservice.action.MESSAGE")
				.setPackage(RuntimeEnvironment.getApplication().getPackageName())
				.putExtra("message", message).putExtra("custom_content", customContent);
		RuntimeEnvironment.getApplication().sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void aPushedMessageIsListedAndOpensItsDish() {
		// typeid "1,102" carries store 1 and dish 102, as the detail intent below confirms; the
		// second message carries only a dish id.
		push("川味坊宫保鸡丁八折", "{\"title\":\"新菜上市\",\"type\":\"1\",\"typeid\":\"1,102\"}");
		push("宫保鸡丁八折", "{\"title\":\"好菜推荐\",\"type\":\"1\",\"typeid\":\"102\"}"); // 没有店铺id

		MessagesListActivity activity = start(MessagesListActivity.class, intent(MessagesListActivity.class));
		ListView list = (ListView) activity.findViewById(R.id.cardsLv);
		View row = row(list, 0);
		assertEquals("新菜上市", text(row, R.id.titleTv));
		assertEquals("川味坊宫保鸡丁八折", text(row, R.id.messageTv));

		// ListView positions count header views, hence the header count added to the row index.
		list.performItemClick(row, list.getHeaderViewsCount(), 0);
		Intent dish = next(activity, DishDetailsActivity.class);
		assertEquals("102", dish.getStringExtra("dishId"));
		assertEquals("1", dish.getStringExtra("storeId"));

		assertEquals("好菜推荐", text(row(list, 1), R.id.titleTv));
		list.performItemClick(row(list, 1), list.getHeaderViewsCount() + 1, 1);
		// Without a store id, the message opens MainTabActivity rather than the dish page.
		next(activity, MainTabActivity.class);
	}

	@Test
	public void anOpenScreenShowsThePushDialogThatOpensTheStore() {
		MessagesListActivity activity = start(MessagesListActivity.class, intent(MessagesListActivity.class));
		assertEquals(View.VISIBLE, activity.emptyView.getVisibility());

		push("老码头火锅开业", "{\"type\":\"2\",\"typeid\":\"2\"}");
		// Pushing while MessagesListActivity is open raises a dialog with the message text; its
		// right button opens store 2 with FLAG_ACTIVITY_CLEAR_TOP.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("老码头火锅开业", text(dialog.getWindow().getDecorView(), R.id.message));

		dialog.findViewById(R.id.right).performClick();
		Intent store = next(activity, StoreActivity.class);
		assertEquals("2", store.getStringExtra("storeId"));
		assertTrue((store.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}
}
