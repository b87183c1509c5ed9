package com.miteto.orderapp.fragment;

import com.miteto.orderapp.payment.AppConfig;
import com.miteto.orderapp.widget.XsListView;

/**
 * Refresh listener for the pull-to-refresh list in the home page.
 * <p/>
 * Send HTTP request to load home information.
 */
class HomeRefreshListener implements XsListView.RefreshListener {
    final MainFragment fragment;

    HomeRefreshListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(XsListView xListView) {
        // useCache is turned off before the request. homeParams is reused, so these three keys are
        // overwritten and any other entries stay.
        fragment.useCache = false;
        fragment.homeParams.put("deviceType", AppConfig.DEVICE_TYPE + "");
        fragment.homeParams.put("action", "getHomeInfo");
        fragment.homeParams.put("appId", AppConfig.APP_ID + "");
        fragment.http.postXsData(AppConfig.SERVER_URL, fragment.homeParams,
                fragment.callBack);
    }

    @Override
    public void onLoadMore(XsListView xListView) {
    }
}
