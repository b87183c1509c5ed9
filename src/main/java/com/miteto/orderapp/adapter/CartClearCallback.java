package com.miteto.orderapp.adapter;

import com.miteto.orderapp.StoreActivity;
import com.miteto.orderapp.api.DishRepository;
import com.miteto.orderapp.widget.CustomDialog;

import net.tsz.afinal.FinalDb;

class CartClearCallback implements CustomDialog.ConfirmListener
{
    final DishAdapter.AddCartListener listener;
    private final String userId;

    CartClearCallback(DishAdapter.AddCartListener addCartListener, String s)
    {
        listener = addCartListener;
        userId = s;
    }

    @Override
    public void onConfirm()
    {
        DishRepository d = new DishRepository(FinalDb.create(listener.getDishAdapter().context));
        d.deleteUserDishes(userId);
        ((StoreActivity) listener.getDishAdapter().context).refreshCart();
    }
}
