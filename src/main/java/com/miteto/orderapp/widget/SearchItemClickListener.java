/*
 * Item-click listener bound to a SearchFragment; its onItemClick takes no action for any position.
 */
package com.miteto.orderapp.widget;

import android.view.View;
import android.widget.AdapterView;

class SearchItemClickListener implements AdapterView.OnItemClickListener {

    final SearchFragment fragment;

    SearchItemClickListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
