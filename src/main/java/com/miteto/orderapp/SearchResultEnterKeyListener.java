/*
 * Handles Enter in the results screen's search field. On key down it hides the soft keyboard and
 * calls search(true); other keys return false and pass through.
 */
package com.miteto.orderapp;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SearchResultEnterKeyListener implements View.OnKeyListener {
    final SearchResultActivity activity;

    SearchResultEnterKeyListener(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            // 回车的处理: 按下和抬起各来一次, 只在按下时处理
            if (event.getAction() != KeyEvent.ACTION_DOWN) {
                // The matching up event is consumed without searching, so one press runs one
                // search.
                return true;
            }
            activity.inputMethodManager.hideSoftInputFromWindow(
                    activity.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
            activity.search(true);
            return true;
        }
        return false;
    }
}
