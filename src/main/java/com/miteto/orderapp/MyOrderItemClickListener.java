/*
 * Opens the detail screen for a tapped order, passing its orderId as "order_id" and starting it
 * for a result.
 */
package com.miteto.orderapp;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class MyOrderItemClickListener implements AdapterView.OnItemClickListener {
final MyOrderListActivity activity;
    MyOrderItemClickListener(MyOrderListActivity activity)
    {
        super();
        this.activity=activity;
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent(activity, MyOrderDetailActivity.class);
        // Subtracting header rows maps the list position to an index in orders; with one header,
        // position 1 is orders.get(0).
        intent.putExtra("order_id", activity.orders.get(position - activity.listView.getHeaderViewsCount()).orderId);
        activity.startActivityForResult(intent, 10076);
    }
}
