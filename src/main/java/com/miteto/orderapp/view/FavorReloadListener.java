package com.miteto.orderapp.view;

import android.view.View;

class FavorReloadListener implements android.view.View.OnClickListener {

    final FavorFoodView favorView;

    FavorReloadListener(FavorFoodView favorfoodview) {
        favorView = favorfoodview;
    }

    public void onClick(View view) {
        favorView.initViews();
    }
}
