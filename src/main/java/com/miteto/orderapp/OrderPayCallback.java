/*
 * Handles a payment reply for the order detail screen. OrderApi.fetchUnionPay parses the body.
 * When the result has "tn" and its code is not -1, a new OrderSubmitHandler is stored on the
 * activity, given the store id, order id and "paycontent", and started with an empty number and
 * type 1. Otherwise the server message is toasted, or the network error notice if there is none.
 * The loading dialog shows on start and is dismissed on any reply.
 */
package com.miteto.orderapp;

import com.miteto.orderapp.api.OrderApi;
import com.miteto.orderapp.payment.OrderSubmitHandler;
import com.miteto.orderapp.payment.ToastUtils;

import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

class OrderPayCallback extends AjaxCallBack {
final MyOrderDetailActivity activity;
    OrderPayCallback(MyOrderDetailActivity activity)
    {
        super();
        this.activity=activity;
    }
    @Override
    public void onSuccess(Object t)
      {
        handleResponse((String)t);
      }
@Override
public void onStart()
      {
        super.onStart();
        activity.getLoadingDialog().show();
      }

public void handleResponse(String response)
      {
        super.onSuccess(response);
        activity.dismissLoadingDialog();
        Map result = new OrderApi().fetchUnionPay(response);
        // Cases: "tn" with code 0 starts payment; "tn" with code -1 does nothing and shows no
        // toast; no "tn" but a "message" toasts that message; a null result or no message toasts
        // the network error notice.
        if ((result != null) && (result.get("tn") != null))
            {
                    // a code of -1 starts no payment
                    if (Integer.parseInt(result.get("code").toString()) == -1)
                        ;
                    else
                        {
                          // "paycontent" is required on this path; a missing entry throws
                          // NullPointerException at toString.
                          String payContent = result.get("paycontent").toString();
                          // A new handler replaces any earlier one on the activity, and the
                          // setters run before startPayment so it has the ids and content when
                          // payment begins.
                          activity.payResultHandler = new OrderSubmitHandler(activity);
                          activity.payResultHandler.setStoreId(activity.storeId);
                          activity.payResultHandler.setOrderId(activity.orderId);
                          activity.payResultHandler.setResultData(payContent);
                          activity.payResultHandler.startPayment("", 1);
                        }
              }
         else if ((result == null) || (result.get("message") == null))
              // 回复解析不了
              ToastUtils.showToast(activity.activity, R.string.network_error_notice, false);
         else
              ToastUtils.showToast(activity.activity, result.get("message").toString(), false);
      }

     @Override
     public void onFailure(Throwable t, int errorNo, String strMsg)
       {
           super.onFailure(t, errorNo, strMsg);
           activity.dismissLoadingDialog();
           ToastUtils.showToast(activity.activity, R.string.network_error_notice, false);
       }

}
