/*
 * Keeps the menu screen's content in step with paging by passing each newly selected page index to
 * switchFragment.
 */
package com.miteto.orderapp;

import android.support.v4.view.ViewPager;

class MenuPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
final MenuListActivity activity;
    MenuPageChangeListener(MenuListActivity activity)
    {
        super();
        this.activity=activity;
    }
    @Override
    public void onPageSelected(int position) {
        activity.switchFragment(position);
    }
}
