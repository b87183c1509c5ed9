package com.miteto.orderapp.widget;

import android.view.View;

class DialogConfirmListener implements View.OnClickListener {
    final CustomDialog dialog;

    DialogConfirmListener(CustomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        if (this.dialog.cancelListener != null) {
            this.dialog.cancelListener.onCancel();
        }
    }
}
