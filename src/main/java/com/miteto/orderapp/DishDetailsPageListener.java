/*
 * A page selection listener for the dish details image pager; selecting a page triggers no action.
 */
package com.miteto.orderapp;

import com.miteto.orderapp.widget.AutoSlippingViewPager;

class DishDetailsPageListener implements AutoSlippingViewPager.OnPageItemClickListener {
  final DishDetailsActivity activity;

  DishDetailsPageListener(DishDetailsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onPageSelected(int i) {
  }
}
