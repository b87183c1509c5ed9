/*
 * Moves the tab layout to the pager's current page with no scroll offset and marks that tab as
 * selected.
 */
package com.miteto.orderapp.widget;

class TabSyncRunnable implements Runnable {
    final SlidingTabLayout layout;

    TabSyncRunnable(SlidingTabLayout layout) {
        this.layout = layout;
    }

    public void run() {
        layout
                .scrollToTab(layout.viewPager.getCurrentItem(), 0);
        layout.setSelectedTab(layout.viewPager.getCurrentItem());
    }
}
