/*
 * Drives checkout for one activity: it clears the user's saved dishes, launches the chosen payment
 * channel, and shows follow-up dialogs. It also turns a payment result into either a server status
 * check or a toast. The dialog listeners in this package read its activity, orderId and storeId
 * fields, so setOrderId and setStoreId must be called before those dialogs are answered. Pay type
 * 1 opens a web view carrying resultData, which setResultData should supply first. Pay type 3
 * starts the UnionPay plugin, and any other value launches nothing.
 */
package com.miteto.orderapp.payment;

import android.app.Activity;
import android.content.Intent;

import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;
import com.miteto.orderapp.AliWebViewActivity;
import com.miteto.orderapp.BaseActivity;
import com.miteto.orderapp.api.DishRepository;
import com.miteto.orderapp.widget.CustomDialog;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

public class OrderSubmitHandler {

	Activity activity = null;

	private String userId = "";

	private String storeName = "";
	private String resultData = "";
	public OrderSubmitHandler(Activity activity) {
		this.activity = activity;
		// The user id falls back to "-1" when none is stored. It selects whose dishes submitOrder
		// deletes.
		userId = new PreferenceHelper(activity).getString(AppConfig.ConfigKeys.USER_ID, "-1");
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}
	public void setOrderId(String orderId){
		this.orderId=orderId;
	}
	public void setStoreId(String storeId){
		this.storeId=storeId;
	}
	String orderId ;
	String storeId ;
	public void submitOrder(String serial,float total_price,int payType){

		DishRepository dishRepository = new DishRepository(FinalDb.create(activity));
		// This runs before any payment starts, so the saved dishes are gone even if the payment
		// later fails or is cancelled.
		dishRepository.deleteUserDishes(userId);

		if(payType==1){
			Intent intent = new Intent(activity, AliWebViewActivity.class);
			intent.putExtra("data", resultData);
			// Request code 1245 is what the activity gets back with the web payment result.
			activity.startActivityForResult(intent,1245);
		}else if(payType==3){
			UPPayAssistEx.startPayByJAR(activity, PayActivity.class, null, null,
					serial, "00");
		}
		// The success dialog is shown straight after the payment launch, whatever payType is.
		showSubmitSuccessDialog();
	}

	public void startPayment(String serial,int payType){

		if(payType==1){
			Intent intent = new Intent(activity, AliWebViewActivity.class);
			intent.putExtra("data", resultData);
			activity.startActivityForResult(intent,1245);
		}else if(payType==3){
			UPPayAssistEx.startPayByJAR(activity, PayActivity.class, null, null,
					serial, "00");
		}
	}

	public void showSubmitSuccessDialog(){
		CustomDialog dialog=new CustomDialog(activity,"温馨提示:","恭喜您！您的订单已提交成功，"+storeName+"祝您用餐愉快。",true,true,true);
		dialog.setCancelText("返回店铺");
		dialog.setConfirmText("查看订单详情");
		dialog.setConfirmListener(new OrderDetailListener(this));
		dialog.setCancelListener(new DismissAndStoreListener(this,dialog));
		dialog.show();
	}
	public void handlePayResult(String result,String orderId){

		if (!StringUtils.isEmpty(result)) {
			String message = "";
			// Only "success" posts checkOrderStatus to the BaseActivity's serverUrl. The callback
			// is null, so nothing here reacts to the reply, and the activity must be a
			// BaseActivity or the cast throws.
			if (result.equalsIgnoreCase("success") ) {
				AjaxParams params = new AjaxParams();
				params.put("action", "checkOrderStatus");
				params.put("orderid", orderId);

				FinalHttp finalHttp = new FinalHttp();
				finalHttp.postXsData(((BaseActivity)activity).serverUrl, params, null);
			} else {
				if (result.equalsIgnoreCase("fail")) {
					message = "支付失败!";
				} else if (result.equalsIgnoreCase("cancel")) {
					message = "您取消了支付";
				}
				// For a result other than fail or cancel, the toast text stays empty.
				ToastUtils.showToast(activity,
						message, false);
			}
		}
	}
	public void showAbandonConfirmDialog(){
		CustomDialog dialog=new CustomDialog(activity,"温馨提示:","亲,您是否确认放弃此订单吗？",true,true,true);
		dialog.setConfirmListener(new StoreListener(this));
		dialog.setCancelListener(new DismissOnlyListener(this,dialog));
		dialog.show();
	}

	public void setResultData(String resultData) {
		this.resultData = resultData;
	}
}
