/*
 * Applies the reply to the saved-store list request to FavorStoreFragment. Each reply, good or
 * bad, first stamps lastRefreshTime, passes it to the list and stops the refresh animation. A
 * parsed reply with a code other than -1 and a data list replaces the adapter's items and shows
 * the list. A reply without data clears the items, hides the list and shows the empty view with
 * type 3. A code of -1 or an empty parse only sets type 3, and a failed request sets type 2 and
 * clears the loaded flag.
 */
package com.miteto.orderapp.view;

import android.view.View;

import com.miteto.orderapp.parser.FavorStoreParser;

import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * 加載收藏店铺的回調
 *
 */
class FavorStoreLoadCallBack extends AjaxCallBack {
    final FavorStoreFragment fragment;

    /**
     * 構造函數
     *
     * @param fragment 界面
     */
    FavorStoreLoadCallBack(FavorStoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object t) {
        handleStoreResponse((String) t);
    }

    /**
     * 序列化收藏店铺数据
     *
     * @param response 服务器回复
     */
    public void handleStoreResponse(String response) {
        super.onSuccess(response);
        fragment.lastRefreshTime = System.currentTimeMillis();
        fragment.listView.setSuccRefreshTime(fragment.lastRefreshTime);
        fragment.listView.stopRefresh();
        Map map = FavorStoreParser.getInstance().parse(response);
        if ((map != null) && (map.size() > 0)) {
            if ((Integer.parseInt(map.get("code").toString()) != -1)) {
                if (map.get("data") != null) {
                    // The parser's list is stored on the fragment and given to the adapter once
                    // its old items are cleared.
                    fragment.stores = ((List) map.get("data"));
                    fragment.adapter.clearItems();
                    fragment.adapter.setItems(fragment.stores);
                    fragment.emptyView.setVisibility(View.GONE);
                    fragment.listView.setVisibility(View.VISIBLE);
                } else {
                    fragment.listView.stopRefresh();
                    fragment.emptyView.setVisibility(View.VISIBLE);
                    fragment.emptyView.setEmptyType(3);
                    fragment.adapter.clearItems();
                    fragment.listView.setVisibility(View.INVISIBLE);
                }
            } else {
                fragment.emptyView.setEmptyType(3);
            }
        } else {
            fragment.emptyView.setEmptyType(3);
        }
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        fragment.lastRefreshTime = System.currentTimeMillis();
        fragment.listView.setSuccRefreshTime(fragment.lastRefreshTime);
        fragment.listView.stopRefresh();
        if (fragment.emptyView != null) {
            fragment.emptyView.setEmptyType(2);
        }
        fragment.loaded = false;
    }
}
