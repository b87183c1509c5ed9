/*
 * Request callback that shows SubmitOrderActivity's loading dialog on start and dismisses it on
 * success or failure. A successful response is parsed with UserInfoParser.parseAck, and its
 * message is toasted if present. A failure toasts the network error string instead.
 */
package com.miteto.orderapp;

import com.miteto.orderapp.parser.UserInfoParser;
import com.miteto.orderapp.payment.ToastUtils;

import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

class SubmitOrderMessageCallBack extends AjaxCallBack {
    final SubmitOrderActivity activity;
    SubmitOrderMessageCallBack(final SubmitOrderActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object t) {
        this.handleResponse((String) t);
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.getLoadingDialog().show();
    }

    public void handleResponse(String strResult) {
        super.onSuccess(strResult);
        activity.dismissLoadingDialog();
        Map response = UserInfoParser.getInstance().parseAck(strResult);
        // No toast appears when parsing returns null or the response has no message.
        if (response != null && response.get("message") != null) {
            ToastUtils.showToast(activity.activity, response.get("message").toString(),
                    false);
        }
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        activity.dismissLoadingDialog();
        ToastUtils.showToast(activity.activity, R.string.network_error_notice, false);
    }
}
