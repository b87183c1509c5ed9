/*
 * Shows the search field's clear icon while the field holds text and hides it when the field is
 * empty. Only onTextChanged acts; the before and after callbacks are empty.
 */
package com.miteto.orderapp;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {
  final MenuListActivity activity;

  SearchTextWatcher(MenuListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    if (TextUtils.isEmpty(s)) {
      // GONE rather than INVISIBLE, so the icon also gives up its layout space while the field is
      // empty.
      activity.findViewById(R.id.iv_clear).setVisibility(View.GONE);
    } else {
      activity.findViewById(R.id.iv_clear).setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void afterTextChanged(Editable s) {
  }
}
