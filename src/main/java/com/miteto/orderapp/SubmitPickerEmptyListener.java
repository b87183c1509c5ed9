/*
 * Confirm listener for SubmitOrderActivity whose onConfirm has no effect, so confirming with it
 * changes no order state.
 */
package com.miteto.orderapp;

import com.miteto.orderapp.widget.CustomDialog;

class SubmitPickerEmptyListener implements CustomDialog.ConfirmListener {
    final SubmitOrderActivity activity;
    SubmitPickerEmptyListener(final SubmitOrderActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
    }
}
