/*
 * When the bound view is clicked, starts ChooseStoreActivity from the cart fragment with the
 * string "3" under the extra key "type".
 */
package com.miteto.orderapp.fragment;

import android.content.Intent;
import android.view.View;

import com.miteto.orderapp.ChooseStoreActivity;

/**
 * Opens the store chooser.
 */
class ChooseStoreClickListener implements View.OnClickListener {
	final DishCartFragment fragment;

	ChooseStoreClickListener(DishCartFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.context, ChooseStoreActivity.class);
		intent.putExtra("type", "3");
		fragment.startActivity(intent);
	}
}
