/*
 * Unbind-dialog callback. On confirm it toasts the unbind message, removes the Platform's stored
 * account, then calls the ShareCallback's onComplete when one is given. Cancelling does nothing.
 */
package com.miteto.orderapp;

import android.content.Context;

import cn.sharesdk.framework.Platform;

import com.miteto.orderapp.payment.ToastUtils;
import com.miteto.orderapp.view.UnbindDialog.ActionListener;

class WeiboUnbindCallback implements ActionListener {
    final ShareActivity activity;
    WeiboUnbindCallback(ShareActivity activity){
        this.activity = activity;
    }
    @Override
    public void onConfirm(final Context context, final Platform platform, ShareActivity.ShareCallback callback) {
        ToastUtils.showToast(activity.activity, "解除微博成功！", false);
        platform.removeAccount();
        if (callback != null) {
            callback.onComplete();
        }
    }

    @Override
    public void onCancel() {
    }
}
