/*
 * When the dialog is confirmed, deletes the user's dishes from storage, empties the adapter,
 * refreshes the empty view and the total, and sets result code 200.
 */
package com.miteto.orderapp;

import com.miteto.orderapp.widget.CustomDialog;

class DishCartConfirmListener implements CustomDialog.ConfirmListener {
  final DishCartActivity activity;

  DishCartConfirmListener(DishCartActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onConfirm() {
    activity.dishDao.deleteUserDishes(activity.userId); // 根据用户id删除菜品
    activity.cartAdapter.clearData();// 清空已选菜品
    activity.updateEmptyView();
    activity.cartAdapter.updateTotal();
    activity.setResult(200);
  }
}
