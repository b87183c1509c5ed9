/*
 * Closes the dialog on a cancel-button tap, then calls its cancel listener if one is set, so the
 * dialog is already dismissed when the callback runs.
 */
package com.miteto.orderapp.widget;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

        final CustomDialog dialog;

        CancelClickListener(CustomDialog dialog) {
            this.dialog = dialog;
        }

        public void onClick(View view) {
            dialog.dismiss();
            if (dialog.cancelListener != null) {
                dialog.cancelListener.onCancel();
            }
        }
    }
