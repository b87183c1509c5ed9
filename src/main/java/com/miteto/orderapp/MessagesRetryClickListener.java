/*
 * Retry handler for the messages list that runs the activity's loadData again.
 */
package com.miteto.orderapp;

import android.view.View;

class MessagesRetryClickListener implements View.OnClickListener {
final MessagesListActivity activity;
    MessagesRetryClickListener(MessagesListActivity activity)
    {
        super();
        this.activity=activity;
    }
    @Override
    public void onClick(View view) {
        activity.loadData();
    }
}
