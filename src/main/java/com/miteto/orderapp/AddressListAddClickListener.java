/*
 * Opens AddOrUpdateAddressActivity when the address list's add control is clicked. It uses the
 * list activity's animated start with request code 1241.
 */
package com.miteto.orderapp;

import android.content.Intent;
import android.view.View;

class AddressListAddClickListener implements View.OnClickListener {
    final AddressListActivity activity;
    AddressListAddClickListener(AddressListActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.activity,
                AddOrUpdateAddressActivity.class);
        activity.startActivityWithAnim(intent, 1241);
    }
}
