/*
 * Opens MyOrderDetailActivity for a tapped row of the order list fragment, passing the order id
 * and a login_type of "3".
 */
package com.miteto.orderapp.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.miteto.orderapp.MyOrderDetailActivity;

class OrderItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final MyOrderListFragment fragment;

    OrderItemClickListener(MyOrderListFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemClick(AdapterView adapterview, View view, int position, long id) {
        Intent intent = new Intent(fragment.activity, MyOrderDetailActivity.class);
        // The header row count is subtracted from the list position to index fragment.orders. With
        // one header, tapped position 3 reads orders.get(2).
        intent.putExtra("order_id", fragment.orders.get(position - fragment.listView.getHeaderViewsCount()).orderId);
        intent.putExtra("login_type", "3");
        fragment.activity.startActivity(intent);
    }
}
