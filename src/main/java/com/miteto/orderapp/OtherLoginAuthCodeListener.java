/*
 * Click handler for the SMS code button that asks the login activity to send a validation code.
 */
package com.miteto.orderapp;

import android.view.View;

class OtherLoginAuthCodeListener implements View.OnClickListener {
    final OtherLoginActivity activity;

    OtherLoginAuthCodeListener(OtherLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sendValidateCode();
    }
}
