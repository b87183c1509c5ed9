/*
 * After a dialog confirmation, removes one dish from storage through dishDao and then from the
 * adapter's list, then redraws the list and recalculates the total.
 */
package com.miteto.orderapp;

import android.content.DialogInterface;

import com.miteto.orderapp.bean.DishBean;

class DishCartDeleteListener implements DialogInterface.OnClickListener {
  final DishCartActivity.DishCartAdapter adapter;
  private final DishBean dish;

  DishCartDeleteListener(DishCartActivity.DishCartAdapter adapter, DishBean dish) {
    this.adapter = adapter;
    this.dish = dish;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // 删除选中对象
    adapter.dishCartActivity.dishDao.deleteDish(dish);
    // The contains check turns the removal into a no-op when the dish is no longer in the list.
    if (adapter.getData().contains(dish)) {
      adapter.getData().remove(dish);
    }
    adapter.notifyDataSetChanged();
    adapter.updateTotal();
  }
}
