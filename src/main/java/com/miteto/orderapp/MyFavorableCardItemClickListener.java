/*
 * Opens the store page for a tapped favorable card, passing the card's storeid as the "storeId"
 * extra.
 */
package com.miteto.orderapp;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.miteto.orderapp.bean.MyFavorCardBean;

class MyFavorableCardItemClickListener implements AdapterView.OnItemClickListener {
final MyFavorableCardListActivity activity;
    MyFavorableCardItemClickListener(MyFavorableCardListActivity activity)
    {
        super();
        this.activity=activity;
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Header rows are subtracted to index cardList; with one header, position 2 reads card 1.
        MyFavorCardBean bean = activity.cardList.get(position - activity.listView.getHeaderViewsCount());
        Intent intent = new Intent(activity.activity, StoreActivity.class);
        intent.putExtra("storeId", bean.storeid);
        activity.startActivity(intent);
    }
}
