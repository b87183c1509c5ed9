/*
 * Opens the details of a related dish, indexing relatedDishes by the clicked view's id and passing
 * the current screen's storeId instead of the dish's own.
 */
package com.miteto.orderapp;

import android.content.Intent;
import android.view.View;

import com.miteto.orderapp.bean.DishBean;

class DishSimilarClickListener implements View.OnClickListener {
  final DishDetailsActivity activity;

  DishSimilarClickListener(DishDetailsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    DishBean dish = activity.relatedDishes.get(id);
    // A null entry at that index leaves the click without effect.
    if (dish != null) {
      // 启动菜品详情activity
      Intent intent = new Intent(activity.activity, DishDetailsActivity.class);
      intent.putExtra("dishId", dish.getDishid());
      intent.putExtra("storeId", activity.storeId);
      activity.startActivity(intent);
    }
  }
}
