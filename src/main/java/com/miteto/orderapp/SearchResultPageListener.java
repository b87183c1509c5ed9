/*
 * Page listener for the search results pager whose selection handler is empty, so swiping triggers
 * no extra work.
 */
package com.miteto.orderapp;

import android.support.v4.view.ViewPager;

class SearchResultPageListener extends ViewPager.SimpleOnPageChangeListener {
    final SearchResultActivity activity;

    SearchResultPageListener(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
    }
}
