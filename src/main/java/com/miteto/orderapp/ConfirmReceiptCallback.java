package com.miteto.orderapp;

import com.miteto.orderapp.parser.UserInfoParser;
import com.miteto.orderapp.payment.ToastUtils;

import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

class ConfirmReceiptCallback extends AjaxCallBack {
final ConfirmReceiptListener parentListener;
    ConfirmReceiptCallback(ConfirmReceiptListener parentListener)
    {
        super();
        this.parentListener=parentListener;
    }
    @Override
    public void onSuccess(Object paramObject)
      {
        handleResponse((String)paramObject);
      }

     @Override
     public void onStart()
      {
        super.onStart();
        parentListener.activity.getLoadingDialog().show();
      }

     public void handleResponse(String paramString)
      {
        super.onSuccess(paramString);
        parentListener.activity.dismissLoadingDialog();
        Map Map = UserInfoParser.getInstance().parseAck(paramString);
        if (Map != null){
                ToastUtils.showToast(parentListener.activity.activity, Map.get("message").toString(), false);
                parentListener.activity.contentLv.startRefresh();
         }
     }

     @Override
     public void onFailure(Throwable paramThrowable, int paramInt, String paramString)
      {
       super.onFailure(paramThrowable, paramInt, paramString);
       parentListener.activity.dismissLoadingDialog();
       ToastUtils.showToast(parentListener.activity.activity, R.string.network_error_notice, false);
      }
}
