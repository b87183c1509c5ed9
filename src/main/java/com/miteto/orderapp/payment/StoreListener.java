/*
 * Confirm handler that returns to the store screen for the host's store id, clearing activities
 * above an existing store screen, and finishes the host activity. Unlike the cancel variant, it
 * needs no dialog reference.
 */
package com.miteto.orderapp.payment;

import android.content.Intent;

import com.miteto.orderapp.StoreActivity;
import com.miteto.orderapp.widget.CustomDialog;

class StoreListener implements CustomDialog.ConfirmListener {
    final OrderSubmitHandler host;

    StoreListener(OrderSubmitHandler host) {
        this.host = host;
    }

    @Override
    public void onConfirm() {
        Intent intent = new Intent(host.activity, StoreActivity.class);
        intent.putExtra("storeId", host.storeId);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        host.activity.startActivity(intent);
        host.activity.finish();
    }
}
