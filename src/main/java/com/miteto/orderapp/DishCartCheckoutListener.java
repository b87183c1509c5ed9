/*
 * Handles the cart's checkout button by choosing the next screen and then finishing the cart
 * activity. A logged-in user with a stored scan_storeid goes to that store, and a logged-in user
 * without one goes to ChooseStoreActivity with type 3. A user who is not logged in goes to
 * StoreActivity with whatever scan_storeid is stored.
 */
package com.miteto.orderapp;

import android.content.Intent;
import android.view.View;

import com.miteto.orderapp.payment.ImageUtils;

class DishCartCheckoutListener implements View.OnClickListener {
  final DishCartActivity activity;

  DishCartCheckoutListener(DishCartActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    if (ImageUtils.isLogined(activity.activity)) {
      if (!activity.prefHelper.getString("scan_storeid", "").equals("")) {
        Intent intent = new Intent(activity.activity, StoreActivity.class);
        intent.putExtra("storeId", activity.prefHelper.getString("scan_storeid", ""));
        activity.startActivity(intent);
        activity.finish();
      } else {
        Intent intent = new Intent(activity.activity, ChooseStoreActivity.class);
        intent.putExtra("type", "3");
        activity.startActivity(intent);
        activity.finish();
      }
    } else {
      Intent intent = new Intent(activity.activity, StoreActivity.class);
      intent.putExtra("storeId", activity.prefHelper.getString("scan_storeid", ""));
      activity.startActivity(intent);
      activity.finish();
    }
  }
}
