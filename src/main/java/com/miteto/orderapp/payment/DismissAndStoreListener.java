/*
 * Cancel handler for a dialog that closes it, reopens the store screen for the host's store id,
 * and finishes the host activity. With a null dialog it does nothing, not even navigate.
 */
package com.miteto.orderapp.payment;

import android.content.Intent;

import com.miteto.orderapp.StoreActivity;
import com.miteto.orderapp.widget.CustomDialog;

class DismissAndStoreListener implements CustomDialog.CancelListener {
    final OrderSubmitHandler host;
    private final CustomDialog dialog;

    DismissAndStoreListener(OrderSubmitHandler host, CustomDialog dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public void onCancel() {
        if (dialog != null) {
            dialog.dismiss();
            Intent intent = new Intent(host.activity, StoreActivity.class);
            intent.putExtra("storeId", host.storeId);
            // CLEAR_TOP brings back an existing StoreActivity in the task and drops the activities
            // above it, rather than stacking a new copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            host.activity.startActivity(intent);
            host.activity.finish();
        }
    }
}
