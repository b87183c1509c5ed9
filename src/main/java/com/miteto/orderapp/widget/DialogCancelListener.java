package com.miteto.orderapp.widget;

import android.view.View;

class DialogCancelListener implements View.OnClickListener {
    final CustomDialog dialog;

    DialogCancelListener(CustomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (this.dialog.confirmListener == null) {
            this.dialog.dismiss();
        } else {
            this.dialog.confirmListener.onConfirm();
            this.dialog.dismiss();
        }
    }
}
