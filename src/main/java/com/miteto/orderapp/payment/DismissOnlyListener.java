/*
 * Cancel handler that only closes its dialog and leaves the current screen in place. A null dialog
 * makes the call a no-op.
 */
package com.miteto.orderapp.payment;

import com.miteto.orderapp.widget.CustomDialog;

class DismissOnlyListener implements CustomDialog.CancelListener {
    final OrderSubmitHandler host;
    private final CustomDialog dialog;

    DismissOnlyListener(OrderSubmitHandler host, CustomDialog dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public void onCancel() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
