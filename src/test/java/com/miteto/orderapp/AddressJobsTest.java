/*
 * Drives the address screens under Robolectric against the order server from ServerSupport. Each
 * test seeds rows into the server's address array, then checks both the list UI and what the
 * server holds afterwards. Every test logs in and opens AddressListActivity. A screen that the
 * list starts for a result is launched separately with its intent, and its result intent is handed
 * back through receiveResult so the list can react. Requests run asynchronously, so any check that
 * depends on a reply first waits on a condition.
 */
package com.miteto.orderapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ContextMenu;
import android.widget.AdapterView;
import android.widget.ListView;

import com.miteto.orderapp.bean.DeliveryAddressBean;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

// 收货地址: 列表、设为默认、删除、添加与修改、下单时选择地址
@RunWith(RobolectricTestRunner.class)
public class AddressJobsTest extends ServerSupport {

	/**
	 * Appends one address with userid 1 and a valid 11-digit phone; isdefault is passed as "1" or
	 * "0", and rows appear in the list in the order they were seeded.
	 */
	private void serverAddress(String id, String name, String address, String isdefault) throws Exception {
		server.getAddresses().put(new JSONObject().put("addressid", id).put("userid", "1").put("username", name)
				.put("phone", "13800000000").put("address", address).put("isdefault", isdefault));
	}

	private static ListView list(AddressListActivity activity) {
		return (ListView) activity.findViewById(R.id.addressLv);
	}

	/**
	 * Waits until the adapter exists and holds exactly rows items, because the list fills only
	 * after the server replies; asserting right after start would see no adapter or an empty one.
	 */
	private static AddressListActivity startList(Intent intent, int rows) {
		AddressListActivity activity = start(AddressListActivity.class, intent);
		waitFor(() -> list(activity).getAdapter() != null && rows(list(activity)) == rows);
		return activity;
	}

	@Test
	public void anEmptyListOpensAddAddressAndTheNewOneIsListed() {
		login();
		AddressListActivity activity = start(AddressListActivity.class, intent(AddressListActivity.class));
		// With no saved address, the list screen starts the add screen itself, for a result, once
		// the empty reply has arrived.
		waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
		Intent next = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(AddOrUpdateAddressActivity.class.getName(), next.getComponent().getClassName());

		AddOrUpdateAddressActivity add = start(AddOrUpdateAddressActivity.class, next);
		type(add, R.id.usernameEt, "小明");
		// Seven digits are refused locally with a toast before any request; the retry below uses
		// the 11-digit number.
		type(add, R.id.phoneEt, "1380000");
		type(add, R.id.addressEt, "上海市黄浦区人民大道200号");
		add.findViewById(R.id.submitBt).performClick();
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());

		type(add, R.id.phoneEt, "13800000000");
		add.findViewById(R.id.submitBt).performClick();
		waitFor(add::isFinishing);
		JSONObject saved = server.getAddresses().optJSONObject(0);
		assertEquals("上海市黄浦区人民大道200号", saved.optString("address"));
		assertEquals("1", saved.optString("isdefault"));

		// The add screen's result goes back to the list, and the new row is checked with no wait,
		// so the list updates from that result.
		shadowOf(activity).receiveResult(next, Activity.RESULT_OK, shadowOf(add).getResultIntent());
		assertEquals(1, rows(list(activity)));
		assertEquals("小明", text(row(list(activity), 0), R.id.usernameTv));
	}

	@Test
	public void setTheDefaultThenDeleteFromTheContextMenu() throws Exception {
		login();
		serverAddress("11", "小明", "人民大道200号", "1");
		serverAddress("12", "小红", "南京东路1号", "0");
		AddressListActivity activity = startList(intent(AddressListActivity.class), 2);
		ListView list = list(activity);
		// Row 1 is 小红, seeded with isdefault 0, so its label offers to make it the default.
		assertEquals("[点击设为默认]", text(row(list, 1), R.id.defaultTv));

		row(list, 1).findViewById(R.id.defaultTv).performClick();
		// Only one default is kept: once row 1 becomes default, row 0's label returns to the offer
		// and the server marks the second address.
		waitFor(() -> "[默认地址]".equals(text(row(list, 1), R.id.defaultTv)));
		assertEquals("[点击设为默认]", text(row(list, 0), R.id.defaultTv));
		assertEquals("1", server.getAddresses().optJSONObject(1).optString("isdefault"));

		// 服务器答的不是数据(一个网页): 不算删掉, 行还在
		String url = activity.serverUrl;
		// Pointing serverUrl at a path that answers with a web page makes the delete reply
		// unreadable; loadingEnabled turning false marks the request as finished, and both rows
		// must still be there.
		activity.serverUrl = url.replace("/orderapp/api", "/topic/1");
		deleteRow(activity, list, 0);
		waitFor(() -> !activity.loadingEnabled);
		assertEquals(2, rows(list));

		activity.serverUrl = url;
		deleteRow(activity, list, 0);
		waitFor(() -> rows(list) == 1);
		assertEquals("小红", text(row(list, 0), R.id.usernameTv));
		assertEquals(1, server.getAddresses().length());
		assertEquals("12", server.getAddresses().optJSONObject(0).optString("addressid"));
	}

	// 长按第 i 行, 选"删除", 确定
	private static void deleteRow(AddressListActivity activity, ListView list, int i) {
		activity.onContextItemSelected(new RoboMenuItem(1) {
			@Override
			public ContextMenu.ContextMenuInfo getMenuInfo() {
				// AdapterContextMenuInfo positions count header views, so the header count is
				// added to the data index i; item id 1 is the delete choice.
				return new AdapterView.AdapterContextMenuInfo(null, list.getHeaderViewsCount() + i, 0);
			}
		});
		confirmCustomDialog();
	}

	@Test
	public void editAnAddressFromTheList() throws Exception {
		login();
		serverAddress("11", "小明", "人民大道200号", "1");
		AddressListActivity activity = startList(intent(AddressListActivity.class), 1);
		// Position 1 is the first address only when there is exactly one header view, as this
		// fixed index expects; the click starts the edit screen for a result, filled from that
		// row.
		list(activity).performItemClick(null, 1, 0);
		Intent next = shadowOf(activity).getNextStartedActivityForResult().intent;

		AddOrUpdateAddressActivity edit = start(AddOrUpdateAddressActivity.class, next);
		assertEquals("人民大道200号", text(edit, R.id.addressEt));
		type(edit, R.id.addressEt, "人民大道300号");
		edit.findViewById(R.id.submitBt).performClick();
		waitFor(edit::isFinishing);
		assertEquals("人民大道300号", server.getAddresses().optJSONObject(0).optString("address"));
		// Editing changes the stored entry in place: there is still one address, now holding the
		// new text.
		assertEquals(1, server.getAddresses().length());

		shadowOf(activity).receiveResult(next, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
		assertEquals("人民大道300号", text(row(list(activity), 0), R.id.addressInfoTv));
	}

	@Test
	public void pickingAnAddressReturnsItToTheOrder() throws Exception {
		login();
		serverAddress("11", "小明", "人民大道200号", "1");
		serverAddress("12", "小红", "南京东路1号", "0");
		// 提交订单页的"送餐地址"
		Intent intent = intent(AddressListActivity.class).putExtra("isEdit", true).putExtra("addressBean", (DeliveryAddressBean) null);
		AddressListActivity activity = startList(intent, 2);
		ListView list = list(activity);
		row(list, 1).findViewById(R.id.checkRb).performClick();

		// Checking a row's radio button finishes the screen at once with RESULT_OK and that row's
		// bean, so these assertions need no wait.
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		DeliveryAddressBean picked = (DeliveryAddressBean) shadowOf(activity).getResultIntent().getSerializableExtra("addressBean");
		assertEquals("12", picked.getAddressId());
		assertEquals("南京东路1号", picked.getAddressInfo());
	}

	// 删除第 i 行, 等列表少一行
	private static void delete(AddressListActivity activity, int i) {
		ListView list = list(activity);
		int rows = rows(list);
		deleteRow(activity, list, i);
		// Waiting for the success toast as well as the row count keeps the next step from running
		// before the reply has been handled.
		waitFor(() -> rows(list) == rows - 1 && "操作成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void deletingWhileChoosingKeepsTheChosenAddressUntilItIsDeleted() throws Exception {
		login();
		serverAddress("11", "小明", "人民大道200号", "1");
		serverAddress("12", "小红", "南京东路1号", "0");
		DeliveryAddressBean chosen = new DeliveryAddressBean();
		chosen.setAddressId("11");
		AddressListActivity activity = startList(intent(AddressListActivity.class).putExtra("isEdit", true).putExtra("addressBean", chosen), 2);

		delete(activity, 1); // 另一条地址
		// Leaving through leftIv sets the result: the chosen address 11 survives the deletion of
		// another row, but once it is deleted itself no addressBean is returned.
		activity.findViewById(R.id.leftIv).performClick();
		DeliveryAddressBean kept = (DeliveryAddressBean) shadowOf(activity).getResultIntent().getSerializableExtra("addressBean");
		assertEquals("11", kept.getAddressId());

		delete(activity, 0); // 选中的地址
		activity.findViewById(R.id.leftIv).performClick();
		assertNull(shadowOf(activity).getResultIntent().getSerializableExtra("addressBean"));
	}
}
