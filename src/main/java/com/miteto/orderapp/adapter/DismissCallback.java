/*
 * Cancel handler for the cart-clear dialog that DishAdapter.AddCartListener opens. It only closes
 * the dialog and leaves the cart unchanged.
 */
package com.miteto.orderapp.adapter;

import com.miteto.orderapp.widget.CustomDialog;

class DismissCallback implements CustomDialog.CancelListener
{
    final DishAdapter.AddCartListener listener;
    private final CustomDialog dialog;

    DismissCallback(DishAdapter.AddCartListener addCartListener, CustomDialog dialog)
    {
        listener = addCartListener;
        this.dialog = dialog;
    }

    @Override
    public void onCancel()
    {
        if (dialog != null)
        {
            dialog.dismiss();
        }
    }
}
