/*
 * Keeps the collection screen in step with its pager by passing each newly selected page index to
 * the activity's switchFragment.
 */
package com.miteto.orderapp;

import android.support.v4.view.ViewPager;

class MyCollectionPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
final MyCollectionActivity activity;
    MyCollectionPageChangeListener(MyCollectionActivity activity)
    {
        super();
        this.activity=activity;
    }
    @Override
    public void onPageSelected(int position) {
        activity.switchFragment(position);
    }
}
