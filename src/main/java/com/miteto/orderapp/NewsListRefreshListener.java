/*
 * Drives paging of the news list. Refresh resets pageIndex to 1 before loading, while load-more
 * loads with whatever page index the activity currently holds.
 */
package com.miteto.orderapp;

import com.miteto.orderapp.widget.XsListView;

class NewsListRefreshListener implements XsListView.RefreshListener {
    final NewsListActivity activity;

    NewsListRefreshListener(NewsListActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onRefresh(XsListView listView) {
        activity.pageIndex = 1;
        activity.loadNewsList();
    }

    @Override
    public void onLoadMore(XsListView listView) {
        activity.loadNewsList();

    }
}
