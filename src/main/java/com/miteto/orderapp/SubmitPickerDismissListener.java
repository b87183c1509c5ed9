package com.miteto.orderapp;

import com.miteto.orderapp.widget.CustomDialog;

class SubmitPickerDismissListener implements CustomDialog.CancelListener {
    final SubmitOrderActivity activity;
    SubmitPickerDismissListener(final SubmitOrderActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.dismissLoadingDialog();
    }
}
