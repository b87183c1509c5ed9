package com.miteto.orderapp;

import android.view.View;

class OtherLoginCloseListener implements View.OnClickListener {
    final OtherLoginActivity activity;

    OtherLoginCloseListener(OtherLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.sendValidateCode();
    }
}
