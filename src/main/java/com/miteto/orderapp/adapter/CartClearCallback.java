/*
 * Confirm handler for the dialog shown when the cart holds another store's dishes: it deletes
 * every cart row of the given user through a new DishRepository, then has StoreActivity refresh
 * its cart.
 */
package com.miteto.orderapp.adapter;

import com.miteto.orderapp.StoreActivity;
import com.miteto.orderapp.api.DishRepository;
import com.miteto.orderapp.widget.CustomDialog;

import net.tsz.afinal.FinalDb;

class CartClearCallback implements CustomDialog.ConfirmListener
{
    final DishAdapter.AddCartListener listener;
    private final String userId;

    CartClearCallback(DishAdapter.AddCartListener addCartListener, String userId)
    {
        listener = addCartListener;
        this.userId = userId;
    }

    @Override
    public void onConfirm()
    {
        DishRepository dishDao = new DishRepository(FinalDb.create(listener.getDishAdapter().context));
        dishDao.deleteUserDishes(userId);
        ((StoreActivity) listener.getDishAdapter().context).refreshCart();
    }
}
