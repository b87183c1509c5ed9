/*
 * Toggles the clear icon on the search results screen: it is visible while the search text is
 * non-empty and gone once the text is cleared.
 */
package com.miteto.orderapp;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class SearchResultClearWatcher implements TextWatcher {
    final SearchResultActivity activity;

    SearchResultClearWatcher(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (TextUtils.isEmpty(s)) {
            // Only onTextChanged acts; beforeTextChanged and afterTextChanged are empty. The icon
            // is found by id on every keystroke.
            activity.findViewById(R.id.iv_clear).setVisibility(View.GONE);
        } else {
            activity.findViewById(R.id.iv_clear).setVisibility(View.VISIBLE);

        }

    }
}
