/*
 * On the menu screen, pressing Enter in the watched view hides the soft keyboard and runs a
 * keyword search. Every other key returns false and is left to the view.
 */
package com.miteto.orderapp;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class MenuSearchKeyListener implements View.OnKeyListener {
final MenuListActivity activity;
    MenuSearchKeyListener(MenuListActivity activity)
    {
        super();
        this.activity=activity;
    }
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            // 按下和抬起各来一次, 只在按下时搜索
            if (event.getAction() != KeyEvent.ACTION_DOWN) {
                // The non-down event still returns true, so Enter is fully consumed by this
                // listener and triggers nothing else.
                return true;
            }
            activity.inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
            activity.searchByKeyword();
            return true;
        }
        // Returning false lets ordinary keys reach the view, so typing still works.
        return false;
    }
}
