package com.miteto.orderapp;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class SearchClearWatcher implements TextWatcher {
    final SearchActivity activity;

    SearchClearWatcher(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable arg0) {

    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                  int arg3) {

    }

    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        if (TextUtils.isEmpty(arg0)) {
            activity.findViewById(R.id.iv_clear).setVisibility(View.GONE);
        } else {
            activity.findViewById(R.id.iv_clear).setVisibility(View.VISIBLE);

        }
    }
}
