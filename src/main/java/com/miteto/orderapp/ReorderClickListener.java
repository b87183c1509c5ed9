package com.miteto.orderapp;

import android.content.Intent;

import com.miteto.orderapp.api.DishRepository;
import com.miteto.orderapp.widget.CustomDialog;

class ReorderClickListener implements CustomDialog.ConfirmListener {
final MyOrderDetailActivity activity;
    private final DishRepository dishCart;
    ReorderClickListener(MyOrderDetailActivity activity, DishRepository paramDishRepository)
    {
        super();
        this.activity=activity;
        this.dishCart=paramDishRepository;
    }
    @Override
    public void onConfirm() {
        dishCart.deleteUserDishes(activity.userId);
        dishCart.saveDishes(activity.orderBean.mDishList, activity.storeId, activity.userId,activity.orderBean.address);
        Intent localIntent = new Intent(activity.activity, DishCartActivity.class);
        activity.startActivity(localIntent);
    }
}
