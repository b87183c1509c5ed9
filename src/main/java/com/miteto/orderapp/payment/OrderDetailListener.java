/*
 * Confirm handler that opens the order detail screen for the host's current order id. It then
 * finishes the host activity so it leaves the back stack.
 */
package com.miteto.orderapp.payment;

import android.content.Intent;

import com.miteto.orderapp.MyOrderDetailActivity;
import com.miteto.orderapp.widget.CustomDialog;

class OrderDetailListener implements CustomDialog.ConfirmListener {
    final OrderSubmitHandler host;

    OrderDetailListener(OrderSubmitHandler host) {
        this.host = host;
    }

    @Override
    public void onConfirm() {
        Intent intent = new Intent(host.activity, MyOrderDetailActivity.class);
        intent.putExtra("order_id", host.orderId);
        host.activity.startActivity(intent);
        host.activity.finish();
    }
}
