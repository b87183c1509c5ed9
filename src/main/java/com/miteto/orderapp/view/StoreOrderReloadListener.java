/*
 * Click handler that sends the store-orders request again, using the date currently held by the
 * StoreOrderView.
 */
package com.miteto.orderapp.view;

import android.view.View;

class StoreOrderReloadListener implements android.view.View.OnClickListener {

    final StoreOrderView storeOrderView;

    StoreOrderReloadListener(StoreOrderView storeOrderView) {
        this.storeOrderView = storeOrderView;
    }

    public void onClick(View view) {
        storeOrderView.loadOrders(storeOrderView.date);
    }
}
