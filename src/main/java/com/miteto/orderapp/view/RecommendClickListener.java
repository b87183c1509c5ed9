package com.miteto.orderapp.view;

import android.content.Intent;
import android.view.View;

import com.miteto.orderapp.DishDetailsActivity;
import com.miteto.orderapp.StoreActivity;
import com.miteto.orderapp.bean.RecommendBean;
import com.miteto.orderapp.payment.StringUtils;

class RecommendClickListener implements android.view.View.OnClickListener {
    final AccountContentView accountView;

    RecommendClickListener(AccountContentView accountcontentview) {
        accountView = accountcontentview;
    }

    public void onClick(View view) {
        RecommendBean recommendbean = (RecommendBean) view.getTag();
        String storeId = recommendbean.getStoreid();
        String dishId = recommendbean.getDishid();
        if (StringUtils.isNotEmpty(storeId) && StringUtils.isNotEmpty(dishId))
        {
            Intent intent = new Intent(accountView.activity, DishDetailsActivity.class);
            intent.putExtra("dishId", recommendbean.getDishid());
            intent.putExtra("storeId", recommendbean.getStoreid());
            accountView.activity.startActivity(intent);
            return;
        }
        else
        {
            Intent intent = new Intent(accountView.activity, StoreActivity.class);
            intent.putExtra("storeId", recommendbean.getStoreid());
            accountView.activity.startActivity(intent);
            return;
        }
    }
}
