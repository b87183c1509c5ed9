/*
 * Opens a new DropdownMenu under whichever store filter radio button becomes checked, passing the
 * index 0 for category, 1 for distance and 2 for search, with the activity as the menu's third
 * argument; a new menu object is built on every change.
 */
package com.miteto.orderapp;

import android.widget.RadioGroup;

import com.miteto.orderapp.widget.DropdownMenu;

class ChooseStoreTabListener implements RadioGroup.OnCheckedChangeListener {
  final ChooseStoreActivity activity;

  ChooseStoreTabListener(ChooseStoreActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId) {
    switch (checkedId) {
      case R.id.cateRb:
        // 点击餐馆分类
        new DropdownMenu(activity.activity)
            .show(0, group.findViewById(checkedId), activity);
        break;
      case R.id.distanceRb:
        // 点击距离分类
        new DropdownMenu(activity.activity)
            .show(1, group.findViewById(checkedId), activity);
        break;
      case R.id.searchRb:
        // 点击商店搜索
        new DropdownMenu(activity.activity)
            .show(2, group.findViewById(checkedId), activity);
        break;
      // Any other checked id opens nothing.
      default:
        break;
    }
  }
}
