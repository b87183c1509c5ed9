/*
 * Handles the reply to a request that deletes one saved dish. It shows the adapter's progress
 * dialog when the request starts and dismisses it after the reply is handled or the request fails.
 * The listener gives access to the adapter, and through the adapter's outer view to the list whose
 * items lose the bean. A reply with code -1 toasts the server's message, and a failed request
 * toasts a fixed retry text.
 */
package com.miteto.orderapp.view;

import com.miteto.orderapp.bean.FavorFoodBean;
import com.miteto.orderapp.parser.FavorStoreParser;
import com.miteto.orderapp.payment.ToastUtils;

import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * 刪除的回调
 */
class FavorFoodDeleteCallBack extends AjaxCallBack{
    /**
     * item的数据本
     */
    private final FavorFoodBean food;
    final FavorFoodDeleteListener listener;

    /**
     * 構造函数
     * @param listener 删除监听器
     * @param food      数据本
     */
    FavorFoodDeleteCallBack(FavorFoodDeleteListener listener,FavorFoodBean food){
        this.listener=listener;
        this.food=food;
    }
    @Override
    public void onSuccess(Object t)
    {
        // The cast to String assumes the request hands back the body as text.
        handleDeleteResponse((String) t);
    }

    @Override
    public void onStart()
    {
        super.onStart();
        listener.adapter.getProgressDialog().show();
    }

    /**
     * 请求成功后的回调
     *
     * @param httpResult
     */
    public void handleDeleteResponse(String httpResult)
    {
        super.onSuccess(httpResult);
        Map map=FavorStoreParser.getInstance().checkResult(httpResult);
        if((map!=null)&&(map.size()>0)){
            // Any code other than -1 counts as success; the contains check skips the redraw when
            // the dish is already gone from the list.
            if(Integer.parseInt(map.get("code").toString())!=-1){
                if(listener.adapter.outer.adapter.getItems().contains(food)){
                    listener.adapter.outer.adapter.getItems().remove(food);
                    listener.adapter.outer.adapter.notifyDataSetChanged();
                }
            }else{
                ToastUtils.showToast(listener.adapter.context, map.get("message").toString(), false);
            }
        }
        listener.adapter.dismissProgressDialog();
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg)
    {
        super.onFailure(t, errorNo, strMsg);
        listener.adapter.dismissProgressDialog();
        ToastUtils.showToast(listener.adapter.context, "操作失败,请重试!", false);

    }
}
