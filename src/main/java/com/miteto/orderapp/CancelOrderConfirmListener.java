/*
 * Runs when the user confirms cancelling an order. It posts a cancelOrder request for the order id
 * given at construction through the activity's shared httpCallBack, after setting activity.action
 * and calling initHttpCallBack.
 */
package com.miteto.orderapp;

import net.tsz.afinal.http.AjaxParams;

import com.miteto.orderapp.widget.CustomDialog;

class CancelOrderConfirmListener implements CustomDialog.ConfirmListener {
final MyOrderDetailActivity activity;
    private final String orderId;
    CancelOrderConfirmListener(MyOrderDetailActivity activity, String orderId)
    {
        super();
        this.activity=activity;
        this.orderId=orderId;
    }
    @Override
    public void onConfirm() {
        // A new AjaxParams replaces the previous one, so no keys from an earlier request ride
        // along.
        activity.ajaxParams = new AjaxParams();
        activity.ajaxParams.put("action", "cancelOrder");
        activity.ajaxParams.put("orderid", this.orderId);
        activity.action = "cancelOrder";
        activity.initHttpCallBack();
        activity.http.postXsData(activity.serverUrl, activity.ajaxParams, activity.httpCallBack);
    }
}
