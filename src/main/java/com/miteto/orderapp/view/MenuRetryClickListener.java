/*
 * Tapping the empty view reloads the menu list from page 1, without setting the fragment's loaded
 * flag.
 */
package com.miteto.orderapp.view;

import android.view.View;

/**
 *  重新加载事件
 */
class MenuRetryClickListener implements View.OnClickListener {
    final MenuListFragment fragment;

    MenuRetryClickListener(MenuListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.page = 1;
        this.fragment.loadMenus();
    }
}
