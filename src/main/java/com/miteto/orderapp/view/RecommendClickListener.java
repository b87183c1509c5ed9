/*
 * Routes a tap on a recommendation item. It reads the RecommendBean from the view's tag and opens
 * dish details when both the store id and the dish id are present, and otherwise opens the store
 * page.
 */
package com.miteto.orderapp.view;

import android.content.Intent;
import android.view.View;

import com.miteto.orderapp.DishDetailsActivity;
import com.miteto.orderapp.StoreActivity;
import com.miteto.orderapp.bean.RecommendBean;
import com.miteto.orderapp.payment.StringUtils;

class RecommendClickListener implements android.view.View.OnClickListener {
    final AccountContentView accountView;

    RecommendClickListener(AccountContentView accountView) {
        this.accountView = accountView;
    }

    public void onClick(View view) {
        RecommendBean recommend = (RecommendBean) view.getTag();
        String storeId = recommend.getStoreid();
        String dishId = recommend.getDishid();
        // Both ids are required for dish details. A bean with store "12" and an empty dish id goes
        // to StoreActivity with storeId "12".
        if (StringUtils.isNotEmpty(storeId) && StringUtils.isNotEmpty(dishId))
        {
            Intent intent = new Intent(accountView.activity, DishDetailsActivity.class);
            intent.putExtra("dishId", recommend.getDishid());
            intent.putExtra("storeId", recommend.getStoreid());
            accountView.activity.startActivity(intent);
            return;
        }
        else
        {
            // The store id is passed as it is, even when it is empty.
            Intent intent = new Intent(accountView.activity, StoreActivity.class);
            intent.putExtra("storeId", recommend.getStoreid());
            accountView.activity.startActivity(intent);
            return;
        }
    }
}
