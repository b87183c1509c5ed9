/*
 * Back button handler that closes the store list by finishing its activity.
 */
package com.miteto.orderapp;

import android.view.View;

class OtherStoreBackListener implements View.OnClickListener {
    final OtherStoreListActivity activity;

    OtherStoreBackListener(OtherStoreListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
