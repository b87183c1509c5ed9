package com.miteto.orderapp.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.miteto.orderapp.MyOrderDetailActivity;
import com.miteto.orderapp.bean.MyOrderBean;

class OrderItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final MyOrderListFragment accountView;

    OrderItemClickListener(MyOrderListFragment myorderlistfragment) {
        accountView = myorderlistfragment;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        Intent intent = new Intent(accountView.activity, MyOrderDetailActivity.class);
        intent.putExtra("order_id", ((MyOrderBean) accountView.orders.get(i - accountView.listView.getHeaderViewsCount())).orderId);
        intent.putExtra("login_type", "3");
        accountView.activity.startActivity(intent);
    }
}
