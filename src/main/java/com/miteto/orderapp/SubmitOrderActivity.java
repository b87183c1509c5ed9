/*
 * Order confirmation screen. initConfig takes the cart dishes and comment from the intent, and
 * loadData builds the day, half-hour and party-size labels and shows the item count and total.
 * onClick opens the wheel pickers, the address list, the SMS code request or submitOrder. The
 * picker and check listener classes are given this activity, and submitOrder reads its
 * package-visible fields (the picker indices, payMode, diningOption, paymentType, tableNo) to
 * build the submitOrder request. A chosen address comes back through onActivityResult with request
 * code 1241, and request code 10 passes the pay result and orderId to submitHandler.
 */
package com.miteto.orderapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.miteto.orderapp.bean.DeliveryAddressBean;
import com.miteto.orderapp.bean.DishBean;
import com.miteto.orderapp.payment.AppConfig;
import com.miteto.orderapp.payment.OrderSubmitHandler;
import com.miteto.orderapp.payment.PriceUtil;
import com.miteto.orderapp.payment.StringUtils;
import com.miteto.orderapp.payment.ToastUtils;
import com.miteto.orderapp.widget.ArrayItemAdapter;
import com.miteto.orderapp.widget.CustomDialog;
import com.miteto.orderapp.widget.WheelView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;

import net.tsz.afinal.http.AjaxParams;

/**
 * 提交订单: 到店用餐(大厅/包厢、用餐时间和人数)或外卖(送餐地址和时间), 付款方式, 短信验证码
 */
public class SubmitOrderActivity extends BaseActivity implements View.OnClickListener {
	// 短信验证码倒计时
	int countdownSeconds;
	Button smsButton;
	Timer smsTimer;
	Handler smsHandler = new SmsCountdownHandler(this);

	// -1 大厅, -2 包厢
	int diningOption = -1;
	/**
	 * Sent as paytype; it starts as the first entry of AppConfig.paymentTypes.
	 */
	int paymentType = AppConfig.paymentTypes[0];
	// "2" 到店用餐, "1" 外卖
	String payMode = "2";
	// "2" 为扫桌码点餐(此时有 tableNo)
	String orderMode = "1";
	/**
	 * When this is empty, submitOrder sends the diningOption code as tablenumber instead.
	 */
	String tableNo = "";
	View storePayLayout, onlinePayLayout, tableLayout;

	// 时间选择: 外卖送餐(day/time), 到店用餐(mealDay/mealTime/人数)
	int dayIndex, timeIndex, mealDayIndex, mealTimeIndex, seatIndex;
	/**
	 * Built once in loadData and shared by both pickers, so delivery and dine-in choose from the
	 * same 3 days and 27 times.
	 */
	String[] dayLabels, timeLabels, seatLabels;
	TextView dayTimeText, mealTimeText, seatText;

	String orderId, storeId;
	List<DishBean> cartDishes;
	float totalPrice;
	/**
	 * Only used for request code 10 results, and checked for null before use.
	 */
	OrderSubmitHandler submitHandler;

	private String comments;
	private DeliveryAddressBean address;
	private EditText phoneEdit, codeEdit;
	private CheckBox modeBox;

	@Override
	protected void initConfig() {
		titleText = "提交订单";
		exitDirectly = true;
		// Unchecked cast of a Serializable extra; loadData and submitOrder iterate the list
		// without a null check, so this extra is required.
		cartDishes = (List<DishBean>) getIntent().getSerializableExtra("dishList");
		comments = getIntent().getStringExtra("comments");
	}

	@Override
	protected void initViews() {
		setContentLayoutRes(R.layout.activity_submitorder);
		storePayLayout = contentView.findViewById(R.id.sellInLl);
		onlinePayLayout = contentView.findViewById(R.id.sellOutLl);
		tableLayout = contentView.findViewById(R.id.tableRl);
		mealTimeText = (TextView) contentView.findViewById(R.id.timeInTv);
		seatText = (TextView) contentView.findViewById(R.id.numInTv);
		dayTimeText = (TextView) contentView.findViewById(R.id.timeOutTv);
		phoneEdit = (EditText) contentView.findViewById(R.id.phoneEt);
		codeEdit = (EditText) contentView.findViewById(R.id.auth_code);
		smsButton = (Button) contentView.findViewById(R.id.get_auth_code);
		((RadioGroup) contentView.findViewById(R.id.positionRg))
				.setOnCheckedChangeListener(new DiningOptionCheckListener(this));
		((RadioGroup) contentView.findViewById(R.id.payTypeRg))
				.setOnCheckedChangeListener(new PaymentMethodCheckListener(this));
		modeBox = (CheckBox) contentView.findViewById(R.id.sellInOrOutCb);
		modeBox.setOnCheckedChangeListener(new PaymentTypeCheckListener(this));
		// All five rows and buttons are routed to onClick below.
		int[] buttons = { R.id.timeandnumRl, R.id.selloutTimeRl, R.id.selloutAddressRl, R.id.get_auth_code,
				R.id.orderaffirmIv };
		for (int id : buttons) {
			contentView.findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	protected void loadData() {
		// 今天起3天, 9:00-22:00 每半小时, 1-20人
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Calendar calendar = Calendar.getInstance();
		dayLabels = new String[3];
		// Each pass formats the current date and then moves forward one day, so a start on the
		// 30th of a 30-day month gives the 30th, then the 1st and 2nd of the next month.
		for (int i = 0; i < dayLabels.length; i++) {
			dayLabels[i] = format.format(calendar.getTime());
			calendar.add(Calendar.DAY_OF_MONTH, 1);
		}
		timeLabels = new String[27];
		for (int i = 0; i < timeLabels.length; i++) {
			// i / 2 gives the hour offset and i % 2 the half hour: i = 0 gives 09:00, i = 1 gives
			// 09:30, and i = 26 gives 22:00, so 27 slots cover 9:00 to 22:00 inclusive.
			timeLabels[i] = String.format("%02d:%02d", 9 + i / 2, i % 2 * 30);
		}
		seatLabels = new String[20];
		for (int i = 0; i < seatLabels.length; i++) {
			// Label i reads i + 1 people, which matches submitOrder sending seatIndex + 1.
			seatLabels[i] = (i + 1) + "人";
		}

		totalPrice = PriceUtil.getTotalPrice(cartDishes);
		int count = 0;
		for (DishBean dish : cartDishes) {
			// The count shown is the sum of each dish's getBugCount, not the number of distinct
			// dishes.
			count += dish.getBugCount();
		}
		DishBean first = cartDishes.isEmpty() ? null : cartDishes.get(0);
		// The store id is taken from the first dish alone; an empty cart leaves it as an empty
		// string.
		storeId = first != null ? first.getStoreid() : "";
		DecimalFormat decimalFormat = new DecimalFormat();
		// At most two decimals, with trailing zeros dropped: 12.50 shows as 12.5 and 12.0 as 12.
		// The default locale pattern may also group thousands, as in 1,234.5.
		decimalFormat.setMaximumFractionDigits(2);
		((TextView) contentView.findViewById(R.id.priceCountTv)).setText("共" + count + "份");
		((TextView) contentView.findViewById(R.id.totalValueTv)).setText("￥" + decimalFormat.format(totalPrice));

		// 默认到店用餐; 店铺支持外卖才能切换
		modeBox.setChecked(true);
		// Only the first dish's supportSellOut flag decides this; an empty cart disables the box.
		modeBox.setEnabled(first != null && "1".equals(first.getSupportSellOut()));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.timeandnumRl:
			View mealView = layoutInflater.inflate(R.layout.wheel_date_time_number, null);
			CustomDialog mealDialog = new CustomDialog(activity, "选择用餐时间和人数", null, true, true, true);
			mealDialog.setCustomView(mealView);
			// Each wheel starts at its stored index, which is 0 until a picker listener changes
			// it; the confirm listener receives the three wheels.
			mealDialog.setConfirmListener(new SubmitMealPickerConfirmListener(this,
					setupWheel(mealView, R.id.date, dayLabels, mealDayIndex),
					setupWheel(mealView, R.id.time, timeLabels, mealTimeIndex),
					setupWheel(mealView, R.id.num, seatLabels, seatIndex)));
			mealDialog.setCancelListener(new SubmitMealPickerCancelListener(this));
			mealDialog.show();
			break;
		case R.id.selloutTimeRl:
			View dateView = layoutInflater.inflate(R.layout.wheel_date_time, null);
			CustomDialog dateDialog = new CustomDialog(activity, "选择送餐时间", null, true, true, true);
			dateDialog.setCustomView(dateView);
			// The delivery picker has no party-size wheel and uses its own dayIndex and timeIndex,
			// separate from the dine-in indices.
			dateDialog.setConfirmListener(new SubmitDeliveryPickerConfirmListener(this,
					setupWheel(dateView, R.id.date, dayLabels, dayIndex),
					setupWheel(dateView, R.id.time, timeLabels, timeIndex)));
			dateDialog.setCancelListener(new SubmitDeliveryPickerCancelListener(this));
			dateDialog.show();
			break;
		case R.id.selloutAddressRl:
			Intent intent = new Intent(activity, AddressListActivity.class);
			intent.putExtra("isEdit", true);
			intent.putExtra("addressBean", address);
			// 1241 is the code onActivityResult checks to read the chosen address back; the
			// current address, possibly null, goes out as addressBean.
			startActivityForResult(intent, 1241);
			break;
		case R.id.get_auth_code:
			requestSmsCode();
			break;
		case R.id.orderaffirmIv:
			submitOrder();
			break;
		default:
			break;
		}
	}

	/**
	 * Binds the labels to the wheel with the given id under parent and selects the current index.
	 */
	private WheelView setupWheel(View parent, int id, String[] labels, int current) {
		WheelView wheel = (WheelView) parent.findViewById(id);
		wheel.setAdapter(new ArrayItemAdapter<String>(labels));
		wheel.setCurrentItem(current);
		return wheel;
	}

	private void requestSmsCode() {
		String phone = phoneEdit.getText().toString().trim();
		// An invalid number stops here with a toast, so no request is sent and no countdown
		// starts.
		if (!StringUtils.isPhoneNumber(phone)) {
			ToastUtils.showToast(activity, "请输入正确的手机号码", false);
			return;
		}
		AjaxParams params = new AjaxParams();
		params.put("action", "getValidateCode");
		params.put("phone", phone);
		// The reply goes to SubmitOrderMessageCallBack; the countdown below starts straight away
		// without waiting for it.
		http.postXsData(serverUrl, params, new SubmitOrderMessageCallBack(this));
		countdownSeconds = 60;
		smsTimer = new Timer(true);
		// The countdown task runs immediately and then every 1000 ms on a daemon timer; onDestroy
		// cancels the one held in smsTimer.
		smsTimer.schedule(new SmsCountdownTask(this), 0, 1000);
	}

	private void submitOrder() {
		// "-1" is the fallback when no user id is stored; in that case LoginActivity opens with
		// login = "1" and nothing is submitted.
		String userId = prefHelper.getString(AppConfig.ConfigKeys.USER_ID, "-1");
		if ("-1".equals(userId)) {
			Intent intent = new Intent(activity, LoginActivity.class);
			intent.putExtra("login", "1");
			openActivity(intent);
			return;
		}
		boolean takeout = "1".equals(payMode);
		// Takeout checks and sends the delivery time text and dine-in the meal time text; if the
		// chosen one is empty, a tip dialog is shown and nothing is sent.
		String time = (takeout ? dayTimeText : mealTimeText).getText().toString();
		if (TextUtils.isEmpty(time)) {
			CustomDialog tip = new CustomDialog(activity, "提示", takeout ? "请选择送餐时间" : "请选择用餐时间和人数", true,
					false, true);
			tip.setConfirmListener(new SubmitPickerEmptyListener(this));
			tip.show();
			return;
		}
		// Takeout also needs an address from onActivityResult; the later address dereferences all
		// run only for takeout, after this check.
		if (takeout && address == null) {
			ToastUtils.showToast(activity, "请选择送餐地址", false);
			return;
		}
		String phone = phoneEdit.getText().toString().trim();
		// 菜品: 菜品id:数量, 逗号分隔
		StringBuilder dishList = new StringBuilder();
		for (DishBean dish : cartDishes) {
			// Builds id:count pairs joined by commas, for example dishes 11 × 2 and 15 × 1 give
			// "11:2,15:1"; a comma is added only once the builder is non-empty.
			dishList.append(dishList.length() > 0 ? "," : "").append(dish.getDishid()).append(':')
					.append(dish.getBugCount());
		}
		AjaxParams params = new AjaxParams();
		params.put("action", "submitOrder");
		params.put("appId", AppConfig.APP_ID + "");
		params.put("deviceType", AppConfig.DEVICE_TYPE + "");
		params.put("userid", userId);
		params.put("storeid", storeId);
		params.put("ordertype", payMode);
		params.put("paytype", paymentType + "");
		params.put("time", time);
		params.put("comment", comments == null ? "" : comments);
		params.put("dishlist", dishList.toString());
		// Precedence makes this (blank phone && takeout) ? address phone : typed phone, so dine-in
		// sends the typed text even when it is empty.
		params.put("phone", TextUtils.isEmpty(phone) && takeout ? address.getPhone() : phone);
		params.put("validatecode", codeEdit.getText().toString().trim());
		if (takeout) {
			params.put("username", address.getUsername());
			params.put("addressinfo", address.getAddressInfo());
		} else {
			// The scanned tableNo is sent when present; otherwise the diningOption code is sent.
			params.put("tablenumber", TextUtils.isEmpty(tableNo) ? String.valueOf(diningOption) : tableNo);
			// seatIndex is 0-based into seatLabels, so index 0 sends 1 person.
			params.put("eatnumber", String.valueOf(seatIndex + 1));
		}
		http.postXsData(serverUrl, params, new SubmitOrderRequestCallBack(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result with no Intent is ignored for both request codes.
		if (data == null) {
			return;
		}
		if (requestCode == 1241 && resultCode == Activity.RESULT_OK) {
			// 选择的送餐地址
			address = (DeliveryAddressBean) data.getSerializableExtra("addressBean");
			if (address != null) {
				((TextView) contentView.findViewById(R.id.orderNameTv))
						.setText(address.getUsername() + "  " + address.getPhone());
				((TextView) contentView.findViewById(R.id.orderAddressTv)).setText(address.getAddressInfo());
			}
		} else if (requestCode == 10 && submitHandler != null) {
			// 银联支付结果; 支付宝(1245)返回后提交成功的对话框仍在
			submitHandler.handlePayResult(data.getExtras().getString("pay_result"), orderId);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// smsTimer is null until the first accepted SMS request; cancelling it stops the countdown
		// task once the screen is destroyed.
		if (smsTimer != null) {
			smsTimer.cancel();
		}
	}
}
