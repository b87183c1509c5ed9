package com.miteto.orderapp.view;

import android.view.View;

class ReloadClickListener implements android.view.View.OnClickListener {
    final MyOrderListFragment accountView;

    ReloadClickListener(MyOrderListFragment myorderlistfragment) {
        accountView = myorderlistfragment;
    }

    public void onClick(View view) {
        accountView.initViews();
    }
}
