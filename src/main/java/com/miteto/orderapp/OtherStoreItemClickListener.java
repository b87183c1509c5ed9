/*
 * Opens the tapped store. It looks up the StoreBean at the clicked position in the activity's
 * storeList, starts StoreActivity with its storeId, and finishes the list.
 */
package com.miteto.orderapp;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.miteto.orderapp.bean.StoreBean;

class OtherStoreItemClickListener implements AdapterView.OnItemClickListener {
    final OtherStoreListActivity activity;

    OtherStoreItemClickListener(OtherStoreListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The position indexes storeList directly, so the list must line up with the adapter's
        // rows.
        StoreBean storeBean = activity.storeList.get(position);
        Intent intent = new Intent(activity.activity, StoreActivity.class);
        intent.putExtra("storeId", storeBean.getStoreid());
        // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing StoreActivity in the
        // task instead of stacking another one on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.activity.startActivity(intent);
        activity.activity.finish();
    }
}
