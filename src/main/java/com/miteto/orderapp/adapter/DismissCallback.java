package com.miteto.orderapp.adapter;

import com.miteto.orderapp.widget.CustomDialog;

class DismissCallback implements CustomDialog.CancelListener
{
    final DishAdapter.AddCartListener listener;
    private final CustomDialog dialog;

    DismissCallback(DishAdapter.AddCartListener addCartListener, CustomDialog customDialog1)
    {
        listener = addCartListener;
        dialog = customDialog1;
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
