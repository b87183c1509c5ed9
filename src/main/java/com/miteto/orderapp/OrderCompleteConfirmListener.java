/*
 * On confirmation, posts updateOrderStatus with status "6" for the activity's orderId, with userId
 * as bossid. The reply goes to a new OrderCompleteCallback, not the shared httpCallBack.
 */
package com.miteto.orderapp;

import net.tsz.afinal.http.AjaxParams;

import com.miteto.orderapp.widget.CustomDialog;

class OrderCompleteConfirmListener implements CustomDialog.ConfirmListener {
final MyOrderDetailActivity activity;
    OrderCompleteConfirmListener(MyOrderDetailActivity activity)
    {
        super();
        this.activity=activity;
    }
    @Override
    public void onConfirm() {
        // Fresh params, so no key from an earlier request is resent.
        activity.ajaxParams = new AjaxParams();
        activity.ajaxParams.put("action", "updateOrderStatus");
        activity.ajaxParams.put("orderid", activity.orderId);
        activity.ajaxParams.put("status", "6");
        activity.ajaxParams.put("bossid", activity.userId);
        activity.http.postXsData(activity.serverUrl, activity.ajaxParams, new OrderCompleteCallback(this));
    }
}
