/*
 * On the dialog button click, removes the dish from the fragment's cart and from the adapter's
 * list, then redraws the list and calls the adapter's refresh.
 */
package com.miteto.orderapp.fragment;

import android.content.DialogInterface;

import com.miteto.orderapp.bean.DishBean;

/**
 * Remove the selected dish from the shopping cart and refresh the shopping list.
 */
class DishRemoveListener implements DialogInterface.OnClickListener {
	final DishCartFragment.CartAdapter adapter;
	private final DishBean dish;

	DishRemoveListener(DishCartFragment.CartAdapter adapter, DishBean dish) {
		this.adapter = adapter;
		this.dish = dish;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		adapter.fragment.cart.removeDish(dish);
		if (adapter.dishes.contains(dish)) {
			adapter.dishes.remove(dish);
		}
		// Notifying after both removals makes the redrawn rows match the trimmed list.
		adapter.notifyDataSetChanged();
		adapter.refresh();
	}
}
