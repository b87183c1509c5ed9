/*
 * Cancel handler for a SubmitOrderActivity picker dialog. It only dismisses the loading dialog and
 * leaves dayIndex and timeIndex as they were.
 */
package com.miteto.orderapp;

import com.miteto.orderapp.widget.CustomDialog;

class SubmitDeliveryPickerCancelListener implements CustomDialog.CancelListener {
    final SubmitOrderActivity activity;
    SubmitDeliveryPickerCancelListener(final SubmitOrderActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.dismissLoadingDialog();
    }
}
