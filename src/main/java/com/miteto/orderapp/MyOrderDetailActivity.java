/*
 * Shows one order's details in a pull-to-refresh list and lets the user pay, cancel, reorder,
 * close or delete it. A single header view holds every order field and a nested dish list.
 * loadData posts a getOrderInfo request; onRequestSuccess parses the reply into orderBean and
 * passes it to fillOrderDetail. fillOrderDetail fills each label and chooses the visible buttons
 * from the status, login type, order type and sellout fields. The action field records which
 * request the shared httpCallBack is answering, and isNeedRefresh is handed back to the calling
 * screen on back.
 */
package com.miteto.orderapp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miteto.orderapp.adapter.BaseListAdapter;
import com.miteto.orderapp.bean.DishBean;
import com.miteto.orderapp.bean.MyOrderDetailBean;
import com.miteto.orderapp.api.DishRepository;
import com.miteto.orderapp.parser.MyOrderDetailParser;
import com.miteto.orderapp.parser.MyOrderListParser;
import com.miteto.orderapp.payment.AppConfig;
import com.miteto.orderapp.payment.OrderSubmitHandler;
import com.miteto.orderapp.payment.StringUtils;
import com.miteto.orderapp.payment.ToastUtils;
import com.miteto.orderapp.widget.CustomDialog;
import com.miteto.orderapp.widget.XsListView;

import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxParams;

public class MyOrderDetailActivity extends BaseActivity implements View.OnClickListener{
	TextView orderIdTv,orderStateTv,orderTimeTv,totalPriceTv,actualTotalPriceTv,countTv,addressTv,remarkTv,decuctInfoTv,goStoreTv,storePhoneTv,orderNumTv;
	TextView takeoutAddressTv,callPhoneTv,callManTv,payTypeTv;
	DishAdapter dishAdapter;
	ListView dishLv;
	/**
	 * Last order parsed by onRequestSuccess; fillOrderDetail and the reorder button read it.
	 */
	MyOrderDetailBean orderBean;
	TextView addressTitleTv;
	
	XsListView contentLv;
	Button payBt,unionPayBt,cancelBt,finishOrderBt,deleteOrderBt,orderAgainBt;
	
	RelativeLayout payFl;
	LinearLayout storeOperateLl;
	String userId;
	AjaxParams ajaxParams;
	/**
	 * Parallel arrays loaded from resources: the status value at index i of orderStatusValues is
	 * shown as the label at the same index of orderStatusKeys.
	 */
	String[] orderStatusKeys,orderStatusValues;
	String orderId;
	/**
	 * Names the request in flight; onRequestSuccess and onRequestFailure branch on it, so it must
	 * be set before each post that uses httpCallBack.
	 */
	String action="getOrderInfo";
	
	OrderSubmitHandler payResultHandler=null;
	
	/**
	 * Set when the user starts an action that may change the order, then returned to the caller in
	 * onKeyDown.
	 */
	private boolean isNeedRefresh = false;
	/**
	 * Time of the last successful load in milliseconds; it is 0 until the first success and is
	 * shown by the list as its refresh time.
	 */
	private long lastRefreshTime = 0;
	/**
	 * storeId is filled by fillOrderDetail and stays empty until an order loads, so the store
	 * links do nothing before then. loginType comes from the launching intent and may be null.
	 */
	String storeId = "", loginType = "";
	
	@Override
	protected void initConfig() {
		
		// Falls back to "-1" when no user id is stored; this id scopes the cart lookup in the
		// reorder branch.
		userId=prefHelper.getString(AppConfig.ConfigKeys.USER_ID, "-1");
		exitDirectly=true;
		
		// Swaps the title bar's right icon for a text button wired to the share listener.
		findViewById(R.id.rightIv).setVisibility(View.GONE);
		findViewById(R.id.rightTv).setVisibility(View.VISIBLE);
		((TextView)findViewById(R.id.rightTv)).setText("发请帖");
		findViewById(R.id.rightTv).setOnClickListener(new MyOrderDetailShareClickListener(this));
		titleText="订单详情";
		
		loginType = getIntent().getStringExtra("login_type");
		
	}
	
	@Override
	protected void initViews() {
		setContentLayoutRes(R.layout.activity_myorder_details);
		contentLv=(XsListView)contentView.findViewById(R.id.contentLv);
		
		// Pull-down refresh is on and load-more is off, since one order has no further pages.
		contentLv.setXListViewListener(new MyOrderDetailRefreshListener(this));
		contentLv.setPullRefreshEnable(true);
		contentLv.setPullLoadEnable(false);
		contentLv.setScrollable(true);
		contentLv.setCacheTime(lastRefreshTime);
		
		// The whole order view is a header of contentLv, inflated without a parent; the list
		// itself has no rows.
		View headerView = layoutInflater.inflate(R.layout.my_order_detail_layout, null);
		dishLv = (ListView) headerView.findViewById(R.id.my_order_detail_dish_list);
		dishAdapter = new DishAdapter(activity);
		dishLv.setAdapter(dishAdapter);
		orderIdTv = (TextView) headerView.findViewById(R.id.order_id);
		orderStateTv = (TextView) headerView.findViewById(R.id.order_state);
		totalPriceTv = (TextView) headerView.findViewById(R.id.total_price);
		
		addressTv = (TextView) headerView.findViewById(R.id.addressTv);
		addressTv.setOnClickListener(this);
		countTv = (TextView) headerView.findViewById(R.id.countTv);
		addressTitleTv = (TextView) headerView.findViewById(R.id.address_tilte_tv);
		goStoreTv = (TextView) headerView.findViewById(R.id.goStoreTv);
		goStoreTv.setOnClickListener(this);
		
		// The HTML font and underline tags colour and underline the link text, and the paint flag
		// also underlines it at the drawing level.
		goStoreTv.setText(Html.fromHtml("<font color=#0000ff><u>返回商家首页<u></font>"));
		goStoreTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG );
		storePhoneTv = (TextView) headerView.findViewById(R.id.storePhoneTv);
		orderTimeTv = (TextView) headerView.findViewById(R.id.orderTimeTv);
		orderNumTv = (TextView) headerView.findViewById(R.id.orderNumTv);
		
		takeoutAddressTv = (TextView) headerView.findViewById(R.id.takeout_address);
		callManTv = (TextView) headerView.findViewById(R.id.callManTv);
		callPhoneTv = (TextView) headerView.findViewById(R.id.callPhoneTv);
		
		// The action buttons are looked up in contentView, not in the header.
		deleteOrderBt=(Button)contentView.findViewById(R.id.deleteOrderBt);
		deleteOrderBt.setOnClickListener(this);
		
		finishOrderBt=(Button)contentView.findViewById(R.id.finishOrderBt);
		finishOrderBt.setOnClickListener(this);
		
		payBt=(Button)contentView.findViewById(R.id.payBt);
		payBt.setOnClickListener(this);
		
		cancelBt=(Button)contentView.findViewById(R.id.cancelBt);
		cancelBt.setOnClickListener(this);
		
		orderAgainBt=(Button)contentView.findViewById(R.id.orderAgainBt);
		orderAgainBt.setOnClickListener(this);
		
		unionPayBt=(Button)contentView.findViewById(R.id.unionPayBt);
		unionPayBt.setOnClickListener(this);
		
		decuctInfoTv = (TextView) headerView.findViewById(R.id.decuct_info);
		
		actualTotalPriceTv = (TextView) headerView.findViewById(R.id.actual_total_price);
		remarkTv = (TextView) headerView.findViewById(R.id.remark);
		payTypeTv = (TextView) headerView.findViewById(R.id.pay_type);
		
		payFl=(RelativeLayout)contentView.findViewById(R.id.payFl);
		storeOperateLl=(LinearLayout)contentView.findViewById(R.id.storeOperateLl);
		
		// Tapping the empty view retries; it stays visible until a successful reply hides it.
		emptyView.setOnClickListener(new MyOrderDetailEmptyRetryListener(this));
		emptyView.setVisibility(View.VISIBLE);
		// The header is added before setAdapter, which older ListView versions require; the null
		// adapter leaves the header as the only content.
		contentLv.addHeaderView(headerView);
		contentLv.setAdapter(null);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// Only the first back event of a press finishes the screen, after putting the current
		// isNeedRefresh into the launching intent and returning it with RESULT_OK. Repeated back
		// events still return true and are dropped.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
			this.getIntent().putExtra("isNeedRefresh", isNeedRefresh);
			this.setResult(RESULT_OK, this.getIntent());
			finish();
		}else{
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	
	/**
	 * Renders one row per dish in the header's nested list, reusing the recycled row view when the
	 * list passes one in.
	 */
	private class DishAdapter extends BaseListAdapter<DishBean>{
		public DishAdapter(Activity activity) {
			super(activity);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = MyOrderDetailActivity.this.getLayoutInflater().inflate(
						R.layout.my_order_detail_dish_item, null);
			}
			final DishBean dishBean = dataList.get(position);
			((TextView) convertView.findViewById(R.id.name)).setText(dishBean
					.getDishname());
			TextView tv = (TextView) convertView.findViewById(R.id.number);
			TextView price = (TextView) convertView
					.findViewById(R.id.price);
			// With a unit, both price and quantity gain a "/unit" suffix: price 12, quantity 2 and
			// unit "份" give "￥ 12/份" and "2/份". Without a unit the suffix is left off.
			if(StringUtils.isNotEmpty(dishBean.getUnit())){
				price.setText("￥ "+dishBean.getDishPrice()+"/"+dishBean.getUnit());
				tv.setText(dishBean.getDishnumber()+"/"+dishBean.getUnit());
			}else{
				price.setText("￥ "+dishBean.getDishPrice());
				tv.setText(dishBean.getDishnumber());
			}
			return convertView;
		}
	}
	
	/**
	 * All three confirmations build the same dialog and differ only in message and in the listener
	 * that runs on confirm.
	 */
	private void confirmCancelOrder(final String orderId1) {
		CustomDialog dialog=new CustomDialog(activity, "温馨提示:", "您确定要取消这个订单吗?", true, true, true);
		dialog.setConfirmListener(new CancelOrderConfirmListener(this,orderId1));
		dialog.show();
	}
	
	private void confirmFinishOrder() {
		CustomDialog dialog=new CustomDialog(activity, "温馨提示:", "您确定要关闭这个订单吗?", true, true, true);
		dialog.setConfirmListener(new ConfirmReceiptListener(this));
		dialog.show();
	}
	
	private void confirmDeleteOrder() {
		CustomDialog dialog=new CustomDialog(activity, "温馨提示:", "您确定要删除这个订单吗?", true, true, true);
		dialog.setConfirmListener(new OrderCompleteConfirmListener(this));
		dialog.show();
	}
	
	@Override
	protected void loadData() {
		// The status arrays and the order id are read before the request, since fillOrderDetail
		// needs the arrays and requestOrderInfo needs the id. initHttpCallBack runs first so
		// httpCallBack exists when it is passed to the post.
		orderStatusKeys=resources.getStringArray(R.array.order_status_key);
		orderStatusValues=resources.getStringArray(R.array.order_status_value);
		orderId=getIntent().getStringExtra("order_id");
		initHttpCallBack();
		requestOrderInfo();
	}
	
	public void requestOrderInfo() {
		// Resetting action routes the reply to the getOrderInfo branch of onRequestSuccess, even
		// when this reload follows a cancel.
		action="getOrderInfo";
		ajaxParams=new AjaxParams();
		ajaxParams.put("orderid", orderId);
		ajaxParams.put("deviceType", AppConfig.DEVICE_TYPE+"");
		ajaxParams.put("appId", AppConfig.APP_ID+"");
		ajaxParams.put("action", "getOrderInfo");
		http.postXsData(serverUrl, ajaxParams, httpCallBack);
	}

	@Override
	protected void onRequestSuccess(String result) {
		super.onRequestSuccess(result);
		// Every success, whatever the action, records the refresh time and ends the list's
		// refreshing state.
		lastRefreshTime = System.currentTimeMillis();
		contentLv.setSuccRefreshTime(lastRefreshTime);
		contentLv.stopRefresh();
		
		if(action.equals("getOrderInfo")){
			Map<String, Object> resultMap= MyOrderDetailParser.getInstance().parse(result);
			if(resultMap!=null&&resultMap.size()>0){
				// A code of -1 shows the empty view with a toast; any other code hides the empty
				// view, even when data is null and nothing is filled.
				if(Integer.parseInt(resultMap.get("code").toString()) != -1){
					orderBean=(MyOrderDetailBean)resultMap.get("data");
					if(orderBean!=null){
						fillOrderDetail();
					}
					emptyView.setVisibility(View.GONE);
				}else{
					emptyView.setVisibility(View.VISIBLE);
					emptyView.setEmptyType(3);
					ToastUtils.showToast(activity, "获取订单详情失败,请重新刷新!", true);
				}
			}else{
				// A null or empty parse result only changes the empty view's type and leaves its
				// visibility as it was.
				emptyView.setEmptyType(3);
			}
		}else if(action.equals("cancelOrder")){
			// Cancel replies are checked with the list parser's checkResult rather than parsed
			// into a bean.
			Map<String, Object> resultMap = MyOrderListParser.getInstance().checkResult(result);
			if(resultMap!=null){
				if(Integer.parseInt(resultMap.get("code").toString()) != -1){
					// After a successful cancel, the pay and cancel buttons hide at once, the
					// state label is set, and the list's refresh is started.
					payBt.setVisibility(View.GONE);
					unionPayBt.setVisibility(View.GONE);
					cancelBt.setVisibility(View.GONE);
					orderStateTv.setText("已关闭");
					contentLv.startRefresh();
				}else{
					// A -1 code shows the server's message as a toast.
					ToastUtils.showToast(this, (String)resultMap.get("message"), true);
				}
			}
		}
	}
	
	@Override
	protected void onRequestFailure(Throwable t, int errorNo, String strMsg) {
		super.onRequestFailure(t, errorNo, strMsg);
		// Only a failed detail load changes the empty view; any other failure just stops the
		// refresh.
		if(action.equals("getOrderInfo")&&emptyView!=null){
			emptyView.setEmptyType(2);
		}
		contentLv.stopRefresh();
	}
	
	/**
	 * Copies orderBean into the header. Fields compared with equals, such as status, orderType and
	 * sellout, must be non-null.
	 */
	private void fillOrderDetail(){
		orderIdTv.setText("订单号:"+orderId);
		// Linear search of the parallel status arrays; if no value matches, the state label keeps
		// its previous text.
		for(int i=0;i<orderStatusValues.length;i++){
			if(orderStatusValues[i].equals(orderBean.status)){
				orderStateTv.setText(orderStatusKeys[i]);
				break;
			}
		}
		
		// login type "3" shows the store's operation buttons instead of the payment ones
		if(!TextUtils.isEmpty(loginType) && loginType.equals("3")){
			// Statuses "4" and "5" hide only the close button, while "6" and "7" also hide delete
			// and the whole operateRl row.
			payFl.setVisibility(View.GONE);
			storeOperateLl.setVisibility(View.VISIBLE);
			if(orderBean.status.equals("4")||orderBean.status.equals("5"))
			{
				finishOrderBt.setVisibility(View.GONE);
			}
			if(orderBean.status.equals("6") || orderBean.status.equals("7"))
			{
				finishOrderBt.setVisibility(View.GONE);
				deleteOrderBt.setVisibility(View.GONE);
				findViewById(R.id.operateRl).setVisibility(View.GONE);
			}
		}else{
			payFl.setVisibility(View.VISIBLE);
			storeOperateLl.setVisibility(View.GONE);
			// Only status "1" shows the two pay buttons and cancel. Statuses "4", "5" and "6" show
			// reorder, and any other status except "1" hides the operateRl row.
			if(orderBean.status.equals("1")){
				payBt.setVisibility(View.VISIBLE);
				unionPayBt.setVisibility(View.VISIBLE);
				cancelBt.setVisibility(View.VISIBLE);
			}else{
				payBt.setVisibility(View.GONE);
				unionPayBt.setVisibility(View.GONE);
				cancelBt.setVisibility(View.GONE);
			}
			
			if(orderBean.status.equals("5")||orderBean.status.equals("4")||orderBean.status.equals("6")){
				orderAgainBt.setVisibility(View.VISIBLE);
			}else{
				if(orderBean.status.equals("1"))
				{
					orderAgainBt.setVisibility(View.GONE);
				}else{
					orderAgainBt.setVisibility(View.GONE);
					findViewById(R.id.operateRl).setVisibility(View.GONE);
				}
			}
		}
		
		// The title depends on orderType: "1" and "2" get their own titles, and any other value
		// keeps the generic one.
		if(orderBean.orderType.equals("1")){
			setTitleText("外卖订单详情");
		}else if(orderBean.orderType.equals("2")){
			setTitleText("点餐订单详情");
		}else{
			setTitleText("订单详情");
		}

		if(TextUtils.isEmpty(orderBean.storePhone)){
			storePhoneTv.setText("暂无");
		}else{
			storePhoneTv.setText(orderBean.storePhone);
		}
		
		if(orderBean.mDishList!=null){
			// The label prefix is five characters long, so the span runs from index 5 to length-2,
			// skipping the trailing " 份". For 3 dishes the text "份数 : 3 份" has length 8, and the
			// span covers [5,6), only the "3".
			SpannableString sp = new SpannableString("份数 : " + orderBean.mDishList.size()+" 份");
			sp.setSpan(new AbsoluteSizeSpan(16,true), 5, sp.length()-2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			sp.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.theme_order_details_color)), 5, sp.length()-2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			countTv.setText(sp);
		}
		
		// Saving storeId here enables the store links in onClick.
		storeId = orderBean.storeid;
		addressTv.setText(orderBean.address);

		// sellout "1" shows the delivery address and time and hides the diner-count row. "2" shows
		// the table and diner count. Any other value leaves these fields untouched.
		if(orderBean.sellout.equals("1")){
			if(StringUtils.isNotEmpty(orderBean.addressinfo)){
				takeoutAddressTv.setText(orderBean.addressinfo);
			}else{
				takeoutAddressTv.setText("未填写");
			}
			
			addressTitleTv.setText("送餐地址 : ");
			((TextView) findViewById(R.id.orderTimeStrTv)).setText("送餐时间 : ");
			findViewById(R.id.orderNumLl).setVisibility(View.GONE);
			
			if(StringUtils.isNotEmpty(orderBean.time)){
				orderTimeTv.setText(orderBean.time.trim());
			}else{
				orderTimeTv.setText("--");
			}

		}else if(orderBean.sellout.equals("2")){
			addressTitleTv.setText("用餐地址 : ");
			((TextView) findViewById(R.id.orderTimeStrTv)).setText("用餐时间 : ");
			String tableIndex="餐桌: 未填写";
			if(!TextUtils.isEmpty(orderBean.tablenumber)){
				// Table numbers "-1" and "-2" map to fixed place labels; other values become a
				// numbered table, so " 8 " gives "第8号餐桌". An empty value keeps the unfilled label.
				if(orderBean.tablenumber.equals("-1")){
					tableIndex="大厅";
				}else if(orderBean.tablenumber.equals("-2")){
					tableIndex="包间";
				}else{
					tableIndex="第"+orderBean.tablenumber.trim()+"号餐桌";
				}
			}
			
			if(StringUtils.isNotEmpty(orderBean.time)){
				orderTimeTv.setText(orderBean.time.trim());
			}else{
				orderTimeTv.setText("--");
			}
			if(StringUtils.isNotEmpty(orderBean.eatnumber)){
				orderNumTv.setText(orderBean.eatnumber.trim()+"人");
			}else{
				orderNumTv.setText("--");
			}
			takeoutAddressTv.setText(tableIndex);
		}
		if(StringUtils.isNotEmpty(orderBean.username)){
			callManTv.setText(orderBean.username);
		}else{
			callManTv.setText("未填");
		}
		
		if(StringUtils.isNotEmpty(orderBean.phone)){
			callPhoneTv.setText(orderBean.phone);
		}else{
			callPhoneTv.setText("未填");
		}
		
		decuctInfoTv.setVisibility(View.VISIBLE);
		// Money strings are parsed as floats and shown with two decimals, so "12.5" becomes
		// "￥12.50" and an empty string shows 0.00. Non-numeric text throws NumberFormatException.
		if(TextUtils.isEmpty(orderBean.favoravlemoney)){
			decuctInfoTv.setText("代金券 : ￥"+String.format("%.2f", 0f));
		}else{
			decuctInfoTv.setText("代金券 : ￥"+String.format("%.2f", Float.parseFloat(orderBean.favoravlemoney)));
		}
		
		actualTotalPriceTv.setVisibility(View.VISIBLE);
		if(TextUtils.isEmpty(orderBean.consumemoney)){
			actualTotalPriceTv.setText("小计 : ￥0.00");
		}else{
			actualTotalPriceTv.setText("小计 : ￥"+String.format("%.2f", Float.parseFloat(orderBean.consumemoney)));
		}
		
		if(TextUtils.isEmpty(orderBean.paymoney)){
			totalPriceTv.setText("￥0.00");
		}else{
			totalPriceTv.setText("￥"+String.format("%.2f", Float.parseFloat(orderBean.paymoney)));
		}
		
		remarkTv.setText(orderBean.comment);
		// Pay type 4 reads differently when orderType is "1", so that check comes before the plain
		// 4 branch. Codes other than 1, 3 and 4 leave the label unchanged.
		if(orderBean.paytype == 1){
			payTypeTv.setText("支付宝");
		}else if(orderBean.paytype == 4 && orderBean.orderType.equals("1")){
			payTypeTv.setText("餐到付款");
		}else if(orderBean.paytype == 4){
			payTypeTv.setText("到店付款");
		}else if(orderBean.paytype == 3){
			payTypeTv.setText("银联支付");
		}
		
		// The dish list is cleared before adding, so a refresh replaces the rows instead of
		// duplicating them.
		dishAdapter.clearData();
		dishAdapter.addData(orderBean.mDishList);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 支付宝页面返回时不带数据
		if(data!=null||requestCode==1245){
			// Request code 1245 passes the guard even without data. Request code 10 reaches its
			// branch only with non-null data, whose extras must carry pay_result.
			if(requestCode==10){
				// The result goes to payResultHandler, and only a "success" result, in any letter
				// case, starts a refresh.
				payResultHandler.handlePayResult(data.getExtras()
						.getString("pay_result"), orderId);
				if (data.getExtras().getString("pay_result").equalsIgnoreCase("success")) {
					contentLv.startRefresh();
				}
			}else if(requestCode==1245){
				contentLv.startRefresh();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		// Both pay buttons post the same payagain action, with type "3" or "1". Each uses its own
		// callback instead of httpCallBack, so action stays unchanged.
		case R.id.unionPayBt:
			isNeedRefresh = true;
			AjaxParams unionPayParams=new AjaxParams();
			unionPayParams.put("action", "payagain");
			unionPayParams.put("orderid", orderId);
			unionPayParams.put("type", "3");
			http.postXsData(serverUrl, unionPayParams, new OrderUnionPayCallback(this));
			break;
		case R.id.payBt:
			isNeedRefresh = true;
			AjaxParams payParams=new AjaxParams();
			payParams.put("action", "payagain");
			payParams.put("type", "1");
			payParams.put("orderid", orderId);
			http.postXsData(serverUrl, payParams, new OrderPayCallback(this));
			break;
		case R.id.cancelBt:
			isNeedRefresh = true;
			confirmCancelOrder(orderId);
			break;
		case R.id.orderAgainBt:
			// Reorder does nothing when the order has no dishes. If the local cart for userId
			// already has dishes, a dialog asks first; otherwise the order's dishes are saved to
			// the cart with storeId and the address, and the cart screen opens.
			if (orderBean.mDishList != null && orderBean.mDishList.size() > 0) 
			{
				DishRepository dishRepository = new DishRepository(db);
				List<DishBean> cartDishes = dishRepository.findDishesByUser(userId);
				if (cartDishes != null && cartDishes.size() > 0) 
				{
					CustomDialog dialog=new CustomDialog(activity, "温馨提示:", "您的购物车存在菜品,是否清空购物车?", true, true, true);
					dialog.setConfirmListener(new ReorderConfirmListener(this,dishRepository));
					dialog.show();
				}else{
					dishRepository.saveDishes(orderBean.mDishList,storeId,userId,orderBean.address);
					Intent intent = new Intent(activity, DishCartActivity.class);
					startActivity(intent);
					
				}
			}
			break;
		case R.id.deleteOrderBt:
			isNeedRefresh = true;
			confirmDeleteOrder();
			break;
		case R.id.finishOrderBt:
			isNeedRefresh = true;
			confirmFinishOrder();
			break;
		// Both store links open the store page only once a loaded order has set storeId.
		case R.id.goStoreTv:
			if(!TextUtils.isEmpty(storeId))
			{
				Intent intent = new Intent(activity,StoreActivity.class);
				intent.putExtra("storeId", storeId);
				startActivity(intent);
			}
			break;
		case R.id.addressTv:
			if(!TextUtils.isEmpty(storeId))
			{
				Intent intent = new Intent(activity,StoreActivity.class);
				intent.putExtra("storeId", storeId);
				startActivity(intent);
			}
			break;
		}
	}
}
