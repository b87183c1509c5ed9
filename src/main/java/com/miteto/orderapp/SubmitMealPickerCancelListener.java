/*
 * Cancel handler for a SubmitOrderActivity picker dialog. It only dismisses the loading dialog,
 * and the meal and seat indices stay unchanged.
 */
package com.miteto.orderapp;

import com.miteto.orderapp.widget.CustomDialog;

class SubmitMealPickerCancelListener implements CustomDialog.CancelListener {
    final SubmitOrderActivity activity;
    SubmitMealPickerCancelListener(final SubmitOrderActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.dismissLoadingDialog();
    }
}
