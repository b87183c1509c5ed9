/*
 * Handles the order-submit response, showing the loading dialog on start and dismissing it on
 * success or failure. A response with an orderid and a code other than -1 sets up a new
 * OrderSubmitHandler with store id, order id, pay content and store name. It then starts payment
 * with the tn value, totalPrice and paymentType. A response without an orderid toasts its message,
 * if any.
 */
package com.miteto.orderapp;

import com.miteto.orderapp.bean.DishBean;
import com.miteto.orderapp.api.OrderApi;
import com.miteto.orderapp.payment.OrderSubmitHandler;
import com.miteto.orderapp.payment.ToastUtils;

import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

class SubmitOrderRequestCallBack extends AjaxCallBack {
    final SubmitOrderActivity activity;
    SubmitOrderRequestCallBack(final SubmitOrderActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object t) {
        this.handleResponse((String) t);
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.getLoadingDialog().show();
    }

    public void handleResponse(String strResult) {
        super.onSuccess(strResult);
        activity.dismissLoadingDialog();
        Map response = new OrderApi().fetchPayInfo(strResult);
        if (response != null && response.get("orderid") != null) {
            // Whenever orderid is present, code, tn and paycontent must be present too, and code
            // must be an integer, or parsing and toString throw. Code -1 does nothing, not even a
            // toast.
            if (Integer.parseInt(response.get("code").toString()) != -1) {
                // 提交支付请求
                activity.orderId = response.get("orderid").toString();
                String payNumber = response.get("tn").toString();
                String payInfo = response.get("paycontent").toString();
                activity.submitHandler = new OrderSubmitHandler(activity);
                activity.submitHandler.setStoreId(activity.storeId);
                activity.submitHandler.setOrderId(activity.orderId);
                activity.submitHandler.setResultData(payInfo);
                DishBean dish = null;
                // The store name comes from the first cart dish; a null or empty cart leaves it
                // unset.
                if (activity.cartDishes != null && activity.cartDishes.size() != 0) {
                    dish = activity.cartDishes.get(0);
                }
                if(dish!=null){
                    activity.submitHandler.setStoreName(dish.getStoreName());
                }
                activity.submitHandler.submitOrder(payNumber, activity.totalPrice,
                        activity.paymentType);
            }
        } else {
            if (response != null && response.get("message") != null) {
                ToastUtils.showToast(activity.activity, response.get("message").toString(),
                        false);
            }
        }
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        activity.dismissLoadingDialog();
        ToastUtils.showToast(activity.activity, R.string.error_network, false);
    }
}
