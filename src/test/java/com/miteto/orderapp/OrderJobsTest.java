/*
 * Tests the order flow against the order server. It covers submitting dine-in and takeout orders,
 * paying by UnionPay and Alipay, comments with paging, detail actions for customers and store
 * owners, and the order lists. Orders are seeded with order(id, time, status) into the server's
 * orders array, which already holds order 1. Status codes are read back from that array, with 1
 * unpaid, 2 paid, 3 pay at store, 4 done, 5 closed and 6 deleted, as the assertions show. Screens
 * are opened directly with their intents, and each check that depends on a server reply waits
 * first.
 */
package com.miteto.orderapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.miteto.orderapp.bean.DeliveryAddressBean;
import com.miteto.orderapp.bean.DishBean;
import com.miteto.orderapp.widget.WheelView;
import com.miteto.orderapp.widget.XsEditTextWithCount;
import com.miteto.orderapp.widget.XsListView;
import com.unionpay.uppay.PayActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

// 提交订单, 付款, 评论, 订单详情/取消/再来一单, 商家完成/删除, 订单列表
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest extends ServerSupport {

	static final String PHONE = "13800000000";

	// 商家(用户2)登录
	static void loginBusiness() {
		login("2");
		// login_type 3 in the preferences marks the business login, on top of signing in as user
		// 2.
		prefs().putString("login_type", "3");
	}

	// 购物车(用户1, 店铺1: 两份水煮鱼 68 八折, 一份宫保鸡丁 32)到提交订单页, 同购物车的下一步
	static SubmitOrderActivity submitPage() {
		login();
		// The fish is added twice and is expected to become one cart line with two portions: 2 ×
		// 54.4 + 32 = 140.8 over 3 portions, with two lines left when an order is refused.
		putInCart("101", "水煮鱼", "68", "0.8");
		putInCart("101", "水煮鱼", "68", "0.8");
		putInCart("102", "宫保鸡丁", "32", "1");
		// An ArrayList is Serializable, which the dishList extra needs.
		List<DishBean> dishes = new ArrayList<DishBean>(cartOf("1"));
		for (DishBean dish : dishes) {
			dish.setSupportSellOut("1"); // 店铺1支持外卖, 店铺页的菜品带着
		}
		Intent intent = intent(SubmitOrderActivity.class, "comments", "少辣");
		intent.putExtra("dishList", (Serializable) dishes);
		return start(SubmitOrderActivity.class, intent);
	}

	// 用餐时间和人数: 打开滚轮, 直接确定(今天 09:00, 1人, 大厅)
	static void pickMealTime(SubmitOrderActivity page) {
		page.findViewById(R.id.timeandnumRl).performClick();
		confirmCustomDialog();
	}

	// 转动打开的滚轮对话框里的一个滚轮
	static void turnWheel(int id, int item) {
		((WheelView) ShadowDialog.getLatestDialog().findViewById(id)).setCurrentItem(item);
	}

	// 获取短信验证码并填入
	void enterSmsCode(SubmitOrderActivity page) {
		type(page, R.id.phoneEt, PHONE);
		page.findViewById(R.id.get_auth_code).performClick();
		// The code is the one the server issued for PHONE after the request, so the order passes
		// its check.
		type(page, R.id.auth_code, serverCode(PHONE));
	}

	JSONObject lastOrder() throws Exception {
		// The newest order is the last entry of the server's array.
		return server.getOrders().getJSONObject(server.getOrders().length() - 1);
	}

	// 订单详情, 等到加载完
	static MyOrderDetailActivity detail(String orderId, String... extras) {
		Intent intent = intent(MyOrderDetailActivity.class, extras);
		intent.putExtra("order_id", orderId);
		MyOrderDetailActivity detail = start(MyOrderDetailActivity.class, intent);
		// orderBean is set once the detail reply arrives, and the tests read the views only after
		// that.
		waitFor(() -> detail.orderBean != null);
		return detail;
	}

	static int visibility(Activity a, int id) {
		return a.findViewById(id).getVisibility();
	}

	// 下拉刷新, 直到显示的状态为 state (银联返回后的查单不等回复, 与详情的自动刷新谁先到达服务器不定)
	static void refreshUntil(MyOrderDetailActivity detail, String state) {
		waitFor(() -> {
			// Each poll that still sees another state starts one more pull-to-refresh, so the loop
			// ends as soon as a refresh shows the wanted state.
			if (!state.equals(detail.orderStateTv.getText().toString())) {
				detail.contentLv.startRefresh();
				return false;
			}
			return true;
		});
	}

	@Test
	public void dineInPayAtStoreStoresTheOrderEmptiesTheCartAndOpensItsDetail() throws Exception {
		SubmitOrderActivity page = submitPage();
		assertEquals("共3份", text(page, R.id.priceCountTv));
		assertEquals("￥140.8", text(page, R.id.totalValueTv));
		page.findViewById(R.id.timeandnumRl).performClick();
		// Date index 1 is tomorrow, and time index 6 gives 12:00 from the 09:00 start at half an
		// hour per step; people index 3 gives 4.
		turnWheel(R.id.date, 1);
		turnWheel(R.id.time, 6);
		turnWheel(R.id.num, 3);
		confirmCustomDialog();
		assertEquals(day(-1) + " 12:00", text(page, R.id.timeInTv)); // 明天
		assertEquals("4人", text(page, R.id.numInTv));
		// The private-room choice is sent as tablenumber -2.
		page.findViewById(R.id.baoxiangRb).performClick();
		enterSmsCode(page);

		page.findViewById(R.id.orderaffirmIv).performClick();
		// The server already held one order, so a count of two means the new one is stored; the
		// cart is emptied after success.
		waitFor(() -> server.getOrders().length() == 2 && cartOf("1").isEmpty());
		JSONObject order = lastOrder();
		assertEquals("1", order.getString("userid"));
		assertEquals("2", order.getString("ordertype"));
		assertEquals("3", order.getString("status")); // 到店付款
		assertEquals("140.8", order.getString("paymoney"));
		assertEquals(2, order.getJSONArray("dishes").length());
		assertEquals("-2", order.getString("tablenumber")); // 包厢
		assertEquals("4", order.getString("eatnumber"));
		assertEquals(day(-1) + " 12:00", order.getString("time"));
		assertEquals("少辣", order.getString("comment"));

		// The success dialog offers the detail; confirming it opens MyOrderDetailActivity for the
		// new orderid.
		assertTrue(latestDialogText(R.id.tv_dialog_content).contains("您的订单已提交成功"));
		confirmCustomDialog(); // 查看订单详情
		Intent next = next(page, MyOrderDetailActivity.class);
		assertEquals(order.getString("orderid"), next.getStringExtra("order_id"));
	}

	@Test
	public void takeoutNeedsAnAddressAndAlipayOpensThePayPage() throws Exception {
		SubmitOrderActivity page = submitPage();
		// Takeout is enabled because every dish carries supportSellOut 1.
		assertTrue(page.findViewById(R.id.sellInOrOutCb).isEnabled());
		page.findViewById(R.id.sellInOrOutCb).performClick(); // 外卖
		assertEquals(View.VISIBLE, visibility(page, R.id.sellOutLl));
		page.findViewById(R.id.selloutTimeRl).performClick();
		confirmCustomDialog();
		page.findViewById(R.id.zhifubaoRb).performClick();
		enterSmsCode(page);
		page.findViewById(R.id.orderaffirmIv).performClick();
		// Without an address, the submit stops with a toast and nothing is sent.
		assertEquals("请选择送餐地址", ShadowToast.getTextOfLatestToast());

		page.findViewById(R.id.selloutAddressRl).performClick();
		Intent choose = next(page, AddressListActivity.class);
		DeliveryAddressBean address = new DeliveryAddressBean();
		address.setUsername("小明");
		address.setPhone(PHONE);
		address.setAddressInfo("上海市黄浦区人民大道200号");
		// The chosen address comes back as the address list's result.
		shadowOf(page).receiveResult(choose, Activity.RESULT_OK, new Intent().putExtra("addressBean", address));
		assertEquals("上海市黄浦区人民大道200号", text(page, R.id.orderAddressTv));

		page.findViewById(R.id.orderaffirmIv).performClick();
		waitFor(() -> server.getOrders().length() == 2);
		JSONObject order = lastOrder();
		assertEquals("1", order.getString("ordertype"));
		assertEquals("1", order.getString("status")); // 未付款
		assertEquals("上海市黄浦区人民大道200号", order.getString("addressinfo"));
		waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
		Intent pay = next(page, AliWebViewActivity.class);
		// An Alipay order is stored unpaid with its address, and the pay page gets data naming the
		// order number.
		assertTrue(pay.getStringExtra("data").contains("订单号 " + order.getString("orderid")));
	}

	@Test
	public void submitRefusesAMissingTimeAndAWrongSmsCode() throws Exception {
		SubmitOrderActivity page = submitPage();
		page.findViewById(R.id.orderaffirmIv).performClick();
		// The missing time is caught before anything is sent.
		assertEquals("请选择用餐时间和人数", latestDialogText(R.id.tv_dialog_content));

		pickMealTime(page);
		enterSmsCode(page);
		// A wrong code is refused by the server: no order is stored, and the two cart lines stay.
		type(page, R.id.auth_code, "000000x");
		page.findViewById(R.id.orderaffirmIv).performClick();
		waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, server.getOrders().length());
		assertEquals(2, cartOf("1").size());
	}

	@Test
	public void unionPayOfAnUnpaidOrderMarksItPaid() throws Exception {
		login();
		// An unpaid order with paytype 3 shows the UnionPay button.
		server.getOrders().put(order("9", day(0) + " 12:00", "1").put("paytype", "3"));
		MyOrderDetailActivity detail = detail("9");
		assertEquals("未付款", detail.orderStateTv.getText().toString());
		assertEquals(View.VISIBLE, detail.unionPayBt.getVisibility());

		detail.unionPayBt.performClick();
		waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
		Intent pay = next(detail, PayActivity.class);
		// The order info handed to PayActivity ends with the order id.
		assertTrue(pay.getStringExtra("orderInfo").endsWith("9"));
		// setNextResult picks what the next PayActivity returns; its result intent is then passed
		// back to the detail screen.
		PayActivity.setNextResult("success");
		PayActivity payPage = start(PayActivity.class, pay);
		shadowOf(detail).receiveResult(pay, Activity.RESULT_OK, shadowOf(payPage).getResultIntent());

		// Success marks the order paid on the server with status 2, after which the pay and cancel
		// buttons are hidden.
		waitFor(() -> server.getOrder("9").optBoolean("paid"));
		assertEquals("2", server.getOrder("9").getString("status"));
		refreshUntil(detail, "已付款");
		assertEquals(View.GONE, detail.payBt.getVisibility());
		assertEquals(View.GONE, detail.cancelBt.getVisibility());
	}

	@Test
	public void alipayGoesThroughTheServersPayPageAndRefreshesOnReturn() throws Exception {
		login();
		server.getOrders().put(order("9", day(0) + " 12:00", "1").put("paytype", "1"));
		MyOrderDetailActivity detail = detail("9");

		detail.payBt.performClick();
		waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
		Intent ali = next(detail, AliWebViewActivity.class);
		assertTrue(ali.getStringExtra("data").contains("订单号 9"));
		AliWebViewActivity aliPage = start(AliWebViewActivity.class, ali);
		// 替身页面不能付款: 测试自己记为已付款(如同支付宝通知订单服务器), 再点页面上的"返回商户"
		server.getOrder("9").put("status", "2").put("paid", true);
		WebView web = (WebView) aliPage.findViewById(R.id.urlWv);
		// Loading the return URL through the page's WebViewClient finishes the page; passing its
		// result back makes the detail reload to 已付款 without a manual refresh.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.payment-return.example/breakoff?orderid=9");
		assertTrue(aliPage.isFinishing());
		shadowOf(detail).receiveResult(ali, shadowOf(aliPage).getResultCode(), shadowOf(aliPage).getResultIntent());
		waitFor(() -> "已付款".equals(detail.orderStateTv.getText().toString()));
		assertEquals(View.GONE, detail.payBt.getVisibility());
	}

	@Test
	public void anUnpaidUnionPayLeavesTheOrderUnpaid() throws Exception {
		login();
		server.getOrders().put(order("9", day(0) + " 12:00", "1").put("paytype", "3"));
		MyOrderDetailActivity detail = detail("9");
		detail.unionPayBt.performClick();
		waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
		Intent pay = shadowOf(detail).getNextStartedActivity();
		PayActivity payPage = start(PayActivity.class, pay); // 替身答未付款
		shadowOf(detail).receiveResult(pay, Activity.RESULT_OK, shadowOf(payPage).getResultIntent());
		// A result that is not success shows the failure toast, and the order stays unpaid with
		// its UnionPay button.
		assertEquals("支付失败!", ShadowToast.getTextOfLatestToast());
		assertEquals("1", server.getOrder("9").getString("status"));
		assertFalse(server.getOrder("9").optBoolean("paid"));
		assertEquals(View.VISIBLE, detail.unionPayBt.getVisibility());
	}

	// 点进评论输入框(Robolectric 的 getCurrentFocus 由测试设定)
	static void focusInput(CommentActivity comments) {
		View input = comments.findViewById(R.id.conEt);
		input.requestFocus();
		shadowOf(comments).setCurrentFocus(input);
	}

	@Test
	public void commentsAreListedAndALoggedInUserAddsOne() throws Exception {
		login();
		CommentActivity comments = start(CommentActivity.class,
				intent(CommentActivity.class, "storeId", "1", "dishId", "101", "type", "1"));
		// Dish 101 starts with one listed comment; the new one lands at index 2 of the comments
		// array, so two comments existed before.
		waitFor(() -> comments.commentAdapter.getCount() == 1);
		assertEquals("鱼很嫩,辣得过瘾", comments.commentAdapter.getData().get(0).commentcontent);

		((XsEditTextWithCount) comments.findViewById(R.id.contentEt)).setInputContent("份量足");
		comments.ratingBar.setRating(3);
		// Three stars are shown as 3.0分.
		assertEquals("3.0分", text(comments, R.id.ratingCountTv));
		focusInput(comments);
		comments.findViewById(R.id.submitBt).performClick();
		waitFor(() -> comments.commentAdapter.getCount() == 2);
		// The new comment goes to the top of the list, and 5 points are awarded.
		assertEquals("评论成功,获得5积分", ShadowToast.getTextOfLatestToast());
		assertEquals("份量足", comments.commentAdapter.getData().get(0).commentcontent);
		JSONObject saved = server.getComments().getJSONObject(2);
		assertEquals("3", saved.getString("star"));
		assertEquals("101", saved.getString("dishid"));
	}

	@Test
	public void anEmptyCommentIsRefusedAndTheListPagesToItsEnd() throws Exception {
		login();
		// Ten store comments with increasing times fill exactly one page of ten.
		for (int i = 0; i < 10; i++) {
			server.getComments().put(new JSONObject().put("commentid", "c" + i).put("type", "2").put("storeid", "1")
					.put("dishid", "").put("username", "小明").put("content", "第" + i + "条").put("star", "4")
					.put("time", 1714539600000L + i));
		}
		CommentActivity comments = start(CommentActivity.class, intent(CommentActivity.class, "storeId", "1", "type", "2"));
		waitFor(() -> comments.commentAdapter.getCount() == 10);

		focusInput(comments);
		comments.findViewById(R.id.submitBt).performClick();
		assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
		// An empty comment is refused before sending, and the array keeps its 2 original plus 10
		// seeded entries.
		assertEquals(12, server.getComments().length());

		ListView list = comments.commentListView;
		// The footer is the adapter's last item; building its view and clicking it loads the next
		// page.
		View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		footer.performClick(); // 加载更多
		waitFor(() -> comments.commentAdapter.getCount() == 11);
		// The eleventh entry is the older store comment already on the server; because this is the
		// last page, the footer loses its click listener.
		assertEquals("环境不错,上菜快", comments.commentAdapter.getData().get(10).commentcontent);
		assertFalse(footer.hasOnClickListeners()); // 最后一页

		// 下拉刷新回到第一页, 又能加载更多
		comments.commentListView.startRefresh();
		waitFor(() -> comments.commentAdapter.getCount() == 10);
		assertTrue(footer.hasOnClickListeners());
	}

	@Test
	public void orderDetailShowsTheOrderAndReorderFillsTheCart() {
		login();
		// Order 1 comes with the server: a finished dine-in order for store 1 at table 5, for two
		// people, paid by UnionPay, with two dishes.
		MyOrderDetailActivity detail = detail("1");
		assertEquals("订单号:1", detail.orderIdTv.getText().toString());
		assertEquals("已完成", detail.orderStateTv.getText().toString());
		assertEquals("点餐订单详情", text(detail, R.id.titleTv));
		assertEquals("第5号餐桌", detail.takeoutAddressTv.getText().toString());
		assertEquals("2人", detail.orderNumTv.getText().toString());
		assertEquals("￥56.40", detail.totalPriceTv.getText().toString());
		assertEquals("银联支付", detail.payTypeTv.getText().toString());
		assertEquals(2, detail.dishLv.getAdapter().getCount());
		assertEquals(View.GONE, detail.payBt.getVisibility());
		assertEquals(View.VISIBLE, detail.orderAgainBt.getVisibility());
		// The address line opens the store, passing storeId 1.
		detail.findViewById(R.id.addressTv).performClick();
		assertEquals("1", shadowOf(detail).getNextStartedActivity().getStringExtra("storeId"));
		// 发请帖: 分享弹窗拿到由这单的地址、时间和餐馆做成的标题、正文和链接
		detail.findViewById(R.id.rightTv).performClick();
		next(detail, ShareActivity.class);
		assertEquals("请你来上海市黄浦区南京西路100号吃饭", OrderApplication.shareTitle);
		assertEquals("我在饭小二订了上海市黄浦区南京西路100号, 时间是2024-05-01 12:00, 一起来吃饭吧!", OrderApplication.shareText);
		assertEquals("http://www.orderapp.example/store/1/?time=2024-05-01 12:00", OrderApplication.shareUrl);

		// Reordering puts the order's two dishes into user 1's cart for store 1 and opens the
		// cart.
		detail.orderAgainBt.performClick();
		List<DishBean> cart = cartOf("1");
		assertEquals(2, cart.size());
		assertEquals("101", cart.get(0).getDishid());
		assertEquals("1", cart.get(0).getStoreid());
		next(detail, DishCartActivity.class);
	}

	@Test
	public void aDecimalAmountIsShownAndReorderedAsWholePortions() throws Exception {
		login();
		JSONObject order = order("9", day(0) + " 12:00", "4");
		// An amount of 1.5 portions is shown as it is but reordered as 2 whole portions.
		order.getJSONArray("dishes").getJSONObject(0).put("dishnumber", "1.5");
		server.getOrders().put(order);
		MyOrderDetailActivity detail = detail("9");
		assertEquals("1.5/份", text(detail.dishLv.getAdapter().getView(0, null, detail.dishLv), R.id.number));
		detail.orderAgainBt.performClick();
		assertEquals(2, cartOf("1").get(0).getBugCount());
	}

	@Test
	public void cancellingAnUnpaidOrderClosesIt() throws Exception {
		login();
		server.getOrders().put(order("9", day(0) + " 12:00", "1"));
		MyOrderDetailActivity detail = detail("9");
		assertEquals(View.VISIBLE, detail.cancelBt.getVisibility());

		// After confirming, the server closes the order with status 5, and the detail hides the
		// pay, UnionPay and cancel buttons.
		detail.cancelBt.performClick();
		confirmCustomDialog();
		waitFor(() -> "5".equals(server.getOrder("9").optString("status")));
		waitFor(() -> "已关闭".equals(detail.orderStateTv.getText().toString()));
		assertEquals(View.GONE, detail.payBt.getVisibility());
		assertEquals(View.GONE, detail.unionPayBt.getVisibility());
		assertEquals(View.GONE, detail.cancelBt.getVisibility());
	}

	@Test
	public void theStoreOwnerCompletesThenDeletesAnOrder() throws Exception {
		loginBusiness();
		server.getOrders().put(order("9", day(0) + " 12:00", "3"));
		// The login_type extra 3 opens the business view: no pay area, and the store operations
		// are shown.
		MyOrderDetailActivity detail = detail("9", "login_type", "3");
		assertEquals(View.GONE, visibility(detail, R.id.payFl));
		assertEquals(View.VISIBLE, visibility(detail, R.id.storeOperateLl));

		// Completing a pay-at-store order moves it to status 4; deleting it afterwards moves it to
		// status 6 and hides operateRl.
		detail.finishOrderBt.performClick();
		confirmCustomDialog();
		waitFor(() -> "已完成".equals(detail.orderStateTv.getText().toString()));
		assertEquals("4", server.getOrder("9").getString("status"));
		assertTrue(server.getOrder("9").getBoolean("paid")); // 到店付款, 完成即已付款
		assertEquals("订单已完成", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, detail.finishOrderBt.getVisibility());

		detail.deleteOrderBt.performClick();
		confirmCustomDialog();
		waitFor(() -> "已删除".equals(detail.orderStateTv.getText().toString()));
		assertEquals("6", server.getOrder("9").getString("status"));
		assertEquals(View.GONE, visibility(detail, R.id.operateRl));
	}

	@Test
	public void onlyTheStoresOwnerMayCompleteAnOrder() throws Exception {
		login(); // 顾客, 不是店铺1的商家
		server.getOrders().put(order("9", day(0) + " 12:00", "3"));
		MyOrderDetailActivity detail = detail("9", "login_type", "3");
		// The buttons show because of the login_type extra, but the server refuses user 1, and the
		// order stays at status 3.
		detail.finishOrderBt.performClick();
		confirmCustomDialog();
		waitFor(() -> "您不是该店铺的商家,无权操作".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("3", server.getOrder("9").getString("status"));
	}

	@Test
	public void myOrderListShowsAllMyOrdersAndOpensTheDetail() throws Exception {
		login();
		for (int i = 0; i < 11; i++) {
			// Eleven orders, 90 to 910, for user 1, plus order 80 of user 2, which must not be
			// listed.
			server.getOrders().put(order("9" + i, day(0) + " 12:00", "1"));
		}
		server.getOrders().put(order("80", day(0) + " 12:00", "1").put("userid", "2"));
		MyOrderListActivity list = start(MyOrderListActivity.class, intent(MyOrderListActivity.class));
		waitFor(() -> list.orders.size() == 12); // 不分页
		// Twelve counts the eleven new orders and order 1; the newest comes first, so 910 heads
		// the list and 1 ends it.
		assertEquals("910", list.orders.get(0).orderId);
		assertEquals("1", list.orders.get(11).orderId);
		XsListView lv = list.listView;
		View first = row(lv, 0);
		assertEquals("订单号:910", text(first, R.id.order_no));
		assertEquals("未付款", text(first, R.id.order_state));

		// The header count plus 11 is the last row, order 1.
		lv.performItemClick(first, lv.getHeaderViewsCount() + 11, 0);
		Intent open = next(list, MyOrderDetailActivity.class);
		assertEquals("1", open.getStringExtra("order_id"));
	}

	@Test
	public void businessOrderListsSplitPaidAndUnpaidDineInOrders() throws Exception {
		loginBusiness();
		server.getOrders().put(order("9", day(0) + " 12:00", "3"));
		server.getOrders().put(order("10", day(0) + " 12:00", "1").put("ordertype", "1")); // 外卖
		// With selltype 1, takeout order 10 shows in neither tab: the paid tab holds finished
		// order 1, and the unpaid tab holds pay-at-store order 9.
		OrderListBusinessActivity lists = start(OrderListBusinessActivity.class,
				intent(OrderListBusinessActivity.class, "selltype", "1"));
		assertEquals("点餐订单", text(lists, R.id.titleTv));
		ViewPager pager = (ViewPager) lists.findViewById(R.id.viewpager);
		ListView paid = pageList(pager, 0), unpaid = pageList(pager, 1);
		waitFor(() -> rows(paid) == 1 && rows(unpaid) == 1);
		assertEquals("订单号:1", text(row(paid, 0), R.id.order_no));
		assertEquals("订单号:9", text(row(unpaid, 0), R.id.order_no));

		unpaid.performItemClick(null, unpaid.getHeaderViewsCount(), 0);
		Intent open = shadowOf(lists).getNextStartedActivity();
		assertEquals("9", open.getStringExtra("order_id"));
		// The business detail is opened with login_type 3 passed on.
		assertEquals("3", open.getStringExtra("login_type"));

		// 订单删了, 下拉刷新: 列表空了
		server.getOrder("9").put("status", "6");
		((XsListView) unpaid).startRefresh();
		waitFor(() -> rows(unpaid) == 0);
	}

	static ListView pageList(ViewPager pager, int n) {
		// Pages are taken from the adapter's own views list, read through field, so index n
		// follows the adapter's order rather than the order of the pager's children.
		View page = (View) ((List<?>) field(pager.getAdapter(), "views")).get(n);
		return (ListView) page.findViewById(R.id.my_order_list);
	}
}
