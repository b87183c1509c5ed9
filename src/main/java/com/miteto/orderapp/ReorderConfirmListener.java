/*
 * On confirmation, rebuilds the cart from this order. It calls deleteUserDishes for the user,
 * saves the order's dish list with the activity's store id, user id and the order's address, and
 * then opens the dish cart screen.
 */
package com.miteto.orderapp;

import android.content.Intent;

import com.miteto.orderapp.api.DishRepository;
import com.miteto.orderapp.widget.CustomDialog;

class ReorderConfirmListener implements CustomDialog.ConfirmListener {
final MyOrderDetailActivity activity;
    private final DishRepository dishCart;
    ReorderConfirmListener(MyOrderDetailActivity activity, DishRepository dishRepository)
    {
        super();
        this.activity=activity;
        this.dishCart=dishRepository;
    }
    @Override
    public void onConfirm() {
        // Deletion runs before saveDishes, so whatever it removes for this user cannot include the
        // dishes being saved next.
        dishCart.deleteUserDishes(activity.userId);
        dishCart.saveDishes(activity.orderBean.mDishList, activity.storeId, activity.userId,activity.orderBean.address);
        Intent intent = new Intent(activity.activity, DishCartActivity.class);
        activity.startActivity(intent);
    }
}
