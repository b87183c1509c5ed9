/*
 * Retry handler for the favorable-card list that simply runs the activity's loadData again.
 */
package com.miteto.orderapp;

import android.view.View;

class FavorableCardRetryClickListener implements View.OnClickListener {
final MyFavorableCardListActivity activity;
    FavorableCardRetryClickListener(MyFavorableCardListActivity activity)
    {
        super();
        this.activity=activity;
    }
    @Override
    public void onClick(View view) {
        activity.loadData();
    }
}
