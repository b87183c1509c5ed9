/*
 * Dialog button listener that finishes StoreMapActivity for any button, since the which argument
 * is ignored.
 */
package com.miteto.orderapp;

import android.content.DialogInterface;

class StoreMapExitListener implements DialogInterface.OnClickListener {
    final StoreMapActivity activity;
    StoreMapExitListener(StoreMapActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
