/*
 * Passes adapter data changes on to the list's onDataSetChanged after the base handling.
 */
package com.miteto.orderapp.widget;

import android.database.DataSetObserver;

class ListDataObserver extends DataSetObserver {
	final XsListView listView;

	ListDataObserver(XsListView listView) {
		this.listView = listView;
	}

	@Override
	public void onChanged() {
		super.onChanged();
		listView.onDataSetChanged();
	}
}
