/*
 * Opens DishDetailsActivity for a clicked recommended dish, passing the dish id and
 * StoreDetailActivity's storeId as extras.
 */
package com.miteto.orderapp;

import android.content.Intent;
import android.view.View;

import com.miteto.orderapp.bean.RecommendBean;

class RecommendDishClickListener implements View.OnClickListener {
    final StoreDetailActivity activity;
    RecommendDishClickListener(StoreDetailActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        // Each clicked view's tag must hold its Integer index into the restaurant's
        // mRecommendList. A missing tag makes the unboxing throw.
        int index = (Integer) view.getTag();
        RecommendBean dish = activity.restaurant.mRecommendList.get(index);
        Intent intent = new Intent(activity.activity, DishDetailsActivity.class);
        intent.putExtra("dishId", dish.getDishid());
        intent.putExtra("storeId", activity.storeId);
        activity.startActivity(intent);
    }
}
