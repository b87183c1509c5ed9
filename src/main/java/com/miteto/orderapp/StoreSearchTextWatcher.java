/*
 * Filters the store's dishes on every text change: the trimmed query goes to
 * StoreActivity.filterByName over allDishes, and the result replaces the adapter's data.
 */
package com.miteto.orderapp;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 店铺页搜索框: 按菜名过滤菜品列表
 */
class StoreSearchTextWatcher implements TextWatcher {
  final StoreActivity activity;

  StoreSearchTextWatcher(StoreActivity activity) {
    this.activity = activity;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    // Skipped until allDishes is loaded, so text typed earlier has no effect until the next
    // change.
    if (activity.allDishes != null) {
      activity.dishListAdapter.clear();
      activity.dishListAdapter.setData(activity.filterByName(activity.allDishes, s.toString().trim()));
    }
  }

  @Override
  public void afterTextChanged(Editable s) {
  }
}
