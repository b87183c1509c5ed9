package com.miteto.orderapp;

import com.miteto.orderapp.widget.CustomDialog;

class SubmitPickerCancelListener implements CustomDialog.CancelListener {
    final SubmitOrderActivity activity;
    SubmitPickerCancelListener(final SubmitOrderActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.dismissLoadingDialog();
    }
}
