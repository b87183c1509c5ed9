package com.miteto.orderapp.view;

import com.miteto.orderapp.parser.FavorFoodParser;

import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

class FavorFoodLoadCallBack extends AjaxCallBack {
    final FavorFoodView fragment;

    FavorFoodLoadCallBack(FavorFoodView paramFavorFoodView) {
        this.fragment = paramFavorFoodView;
    }

    @Override
    public void onSuccess(Object t) {
        handleSuccess((String) t);
    }

    public void handleSuccess(String paramString) {
        super.onSuccess(paramString);
        this.fragment.cacheTime = System.currentTimeMillis();
        this.fragment.listView.setSuccRefreshTime(this.fragment.cacheTime);
        this.fragment.listView.stopRefresh();
        Map map =FavorFoodParser.getInstance().parse(paramString);
        if ((map != null) && (map.size() > 0)) {
            if (Integer.parseInt(map.get("code").toString()) != -1) {
                if (map.get("data") != null) {
                    this.fragment.favorites = ((List) map.get("data"));
                    this.fragment.adapter.clearItems();
                    this.fragment.adapter.setItems(this.fragment.favorites);
                    this.fragment.emptyView.setVisibility(8);
                    this.fragment.listView.setVisibility(0);
                } else {
                    this.fragment.listView.stopRefresh();
                    this.fragment.emptyView.setVisibility(0);
                    this.fragment.emptyView.setEmptyType(3);
                    this.fragment.adapter.clearItems();
                    this.fragment.listView.setVisibility(4);
                }
            } else {
                this.fragment.emptyView.setEmptyType(3);
            }
        } else {
            this.fragment.emptyView.setEmptyType(3);
        }
    }

    @Override
    public void onFailure(Throwable paramThrowable, int paramInt, String paramString) {
        super.onFailure(paramThrowable, paramInt, paramString);
        this.fragment.cacheTime = System.currentTimeMillis();
        this.fragment.listView.setSuccRefreshTime(this.fragment.cacheTime);
        this.fragment.listView.stopRefresh();
        if (this.fragment.emptyView != null) {
            this.fragment.emptyView.setEmptyType(2);
        }
        this.fragment.loaded=false;
    }
}
