/*
 * Opens the details of a recommended dish, passing its dish id and its store id taken from the
 * activity's recommends list.
 */
package com.miteto.orderapp;

import android.content.Intent;
import android.view.View;

class DishRecommendClickListener implements View.OnClickListener {
  final DishDetailsActivity activity;

  DishRecommendClickListener(DishDetailsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // The view id doubles as a list index, so a view with id 2 reads recommends.get(2) for both
    // the dish id and the store id.
    int id = v.getId();
    Intent intent = new Intent(activity.activity, DishDetailsActivity.class);
    intent.putExtra("dishId", activity.recommends.get(id).getDishid());
    intent.putExtra("storeId", activity.recommends.get(id).getStoreid());
    // 清理activity栈中DishDetailsActivity之上的所有栈元素
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    activity.startActivity(intent);
  }
}
