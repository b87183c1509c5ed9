/*
 * Handles a confirm-button tap by calling the confirm listener first, if one is set, and then
 * dismissing the dialog in either case.
 */
package com.miteto.orderapp.widget;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {

    final CustomDialog dialog;

    ConfirmClickListener(CustomDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        if (dialog.confirmListener == null) {
            dialog.dismiss();
        } else {
            dialog.confirmListener.onConfirm();
            dialog.dismiss();
        }
    }
}
