/*
 * Confirm action of BaseContentView's not-logged-in dialog. It opens LoginActivity with the extra
 * "login" set to "1", using the content view's activity to start it.
 */
package com.miteto.orderapp.view;

import android.content.Intent;

import com.miteto.orderapp.LoginActivity;
import com.miteto.orderapp.widget.CustomDialog;

class LoginRedirectListener implements CustomDialog.ConfirmListener {
    final BaseContentView contentView;

    LoginRedirectListener(BaseContentView contentView) {
        this.contentView = contentView;
    }

    public void onConfirm() {
        Intent intent = new Intent(contentView.activity, LoginActivity.class);
        intent.putExtra("login", "1");
        contentView.activity.startActivity(intent);
    }
}
