package com.miteto.orderapp.fragment;

import android.view.View;

/**
 * Retry loading dish list when the empty view is tapped.
 */
class DishRetryClickListener implements View.OnClickListener {
    final SearchDishFragment fragment;

    DishRetryClickListener(SearchDishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A retry always restarts at the first page and drops the load-more position.
        fragment.pageNo = 1;
        fragment.requestDishes();
    }
}
