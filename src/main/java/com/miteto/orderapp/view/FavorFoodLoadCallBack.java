/*
 * Applies the reply to the favourite-dishes list request to the view that sent it. On success and
 * failure alike, it first stamps the view's cache time and stops the refresh animation. A parsed
 * reply with a code other than -1 and a data list replaces the adapter's items and shows the list.
 * A reply without data clears the items, hides the list and shows the empty view. A failed request
 * sets empty type 2 and clears the loaded flag, while a bad reply sets type 3.
 */
package com.miteto.orderapp.view;

import android.view.View;

import com.miteto.orderapp.parser.FavorFoodParser;

import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

class FavorFoodLoadCallBack extends AjaxCallBack {
    final FavorFoodView favorView;

    FavorFoodLoadCallBack(FavorFoodView favorView) {
        this.favorView = favorView;
    }

    @Override
    public void onSuccess(Object t) {
        handleSuccess((String) t);
    }

    public void handleSuccess(String response) {
        super.onSuccess(response);
        // The time is recorded before the reply is checked, so the list's last-refresh time moves
        // forward on a bad reply too.
        this.favorView.cacheTime = System.currentTimeMillis();
        this.favorView.listView.setSuccRefreshTime(this.favorView.cacheTime);
        this.favorView.listView.stopRefresh();
        Map map =FavorFoodParser.getInstance().parse(response);
        if ((map != null) && (map.size() > 0)) {
            if (Integer.parseInt(map.get("code").toString()) != -1) {
                if (map.get("data") != null) {
                    // The parsed list is kept on the view and is also handed to the adapter after
                    // its old items are cleared.
                    this.favorView.favorites = ((List) map.get("data"));
                    this.favorView.adapter.clearItems();
                    this.favorView.adapter.setItems(this.favorView.favorites);
                    this.favorView.emptyView.setVisibility(View.GONE);
                    this.favorView.listView.setVisibility(View.VISIBLE);
                } else {
                    this.favorView.listView.stopRefresh();
                    this.favorView.emptyView.setVisibility(View.VISIBLE);
                    this.favorView.emptyView.setEmptyType(3);
                    this.favorView.adapter.clearItems();
                    this.favorView.listView.setVisibility(View.INVISIBLE);
                }
            } else {
                this.favorView.emptyView.setEmptyType(3);
            }
        } else {
            this.favorView.emptyView.setEmptyType(3);
        }
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        this.favorView.cacheTime = System.currentTimeMillis();
        this.favorView.listView.setSuccRefreshTime(this.favorView.cacheTime);
        this.favorView.listView.stopRefresh();
        if (this.favorView.emptyView != null) {
            this.favorView.emptyView.setEmptyType(2);
        }
        this.favorView.loaded=false;
    }
}
