/*
 * Re-sorts StoreActivity.allDishes with DishSortComparator, passing the clicked index plus one, so
 * the first item gives 1 and the second gives 2. It then clears and refills the dish adapter with
 * the sorted list and hides the category menu.
 */
package com.miteto.orderapp;

import android.view.View;
import android.widget.AdapterView;

import com.miteto.orderapp.payment.DishSortComparator;

import java.util.Collections;

class StoreSortClickListener implements AdapterView.OnItemClickListener {
    final StoreActivity activity;
    StoreSortClickListener(final StoreActivity activity){
        this.activity = activity;
    }
	@Override
	public void onItemClick(final AdapterView<?> parent, final View view,
			final int index, final long id) {
		//对dishes里的各个字段进行排序
		Collections.sort(activity.allDishes, new DishSortComparator(index+1));
		activity.dishListAdapter.clear();
		activity.dishListAdapter.setData(activity.allDishes);
		activity.categoryMenu.hide();
	}
}
