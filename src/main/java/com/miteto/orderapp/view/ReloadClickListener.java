/*
 * Click handler that asks MyOrderListFragment to send its order request again.
 */
package com.miteto.orderapp.view;

import android.view.View;

class ReloadClickListener implements android.view.View.OnClickListener {
    final MyOrderListFragment fragment;

    ReloadClickListener(MyOrderListFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        fragment.loadOrders();
    }
}
