/*
 * Cancel handler for a settings dialog that dismisses the dialog it was created with and skips a
 * null dialog.
 */
package com.miteto.orderapp;

import com.miteto.orderapp.widget.CustomDialog;

class SettingDialogCancelListener implements CustomDialog.CancelListener {
    final SettingActivity activity;
    /**
     * Fixed at construction, so each dialog needs its own listener instance.
     */
    private final CustomDialog dialog;

    SettingDialogCancelListener(SettingActivity activity, CustomDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onCancel() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
