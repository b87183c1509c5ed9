/*
 * Handles the reply to the order-complete request made by OrderCompleteConfirmListener, reaching
 * the order detail activity through that listener. The loading dialog is shown on start and
 * dismissed on success or failure. A parsed reply has its "message" toasted and triggers a refresh
 * of contentLv, and a failure toasts the network error notice.
 */
package com.miteto.orderapp;

import com.miteto.orderapp.parser.UserInfoParser;
import com.miteto.orderapp.payment.ToastUtils;

import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

class OrderCompleteCallback extends AjaxCallBack {
final OrderCompleteConfirmListener parentListener;
    OrderCompleteCallback(OrderCompleteConfirmListener parentListener)
    {
        super();
        this.parentListener=parentListener;
    }
    @Override
    public void onSuccess(Object t)
      {
        // The body is cast to String; any other type would throw ClassCastException.
        handleResponse((String)t);
      }

    @Override
    public void onStart()
      {
        super.onStart();
        parentListener.activity.getLoadingDialog().show();
      }

    public void handleResponse(String response)
      {
        super.onSuccess(response);
        parentListener.activity.dismissLoadingDialog();
        Map result = UserInfoParser.getInstance().parseAck(response);
        // A null parse result leaves the dialog dismissed with no toast and no refresh.
        if (result != null)
            {
              ToastUtils.showToast(parentListener.activity.activity, result.get("message").toString(), false);
              parentListener.activity.contentLv.startRefresh();
            }
      }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg)
      {
       super.onFailure(t, errorNo, strMsg);
       parentListener.activity.dismissLoadingDialog();
       ToastUtils.showToast(parentListener.activity.activity, R.string.network_error_notice, false);
      }
}
