/*
 * Tapping the empty view resends the saved-store request; unlike loadData, it leaves the loaded
 * flag as it is.
 */
package com.miteto.orderapp.view;

import android.view.View;

/**
 * 重新加载点击事件
 */
class StoreRetryClickListener implements View.OnClickListener {
    final FavorStoreFragment fragment;

    StoreRetryClickListener(FavorStoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.loadStores();
    }
}
