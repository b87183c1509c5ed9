/*
 * Runs when the user confirms the delete dialog for one saved dish. It fills the outer view's
 * request parameters and posts them, passing itself and the bean to a new delete callback that
 * updates the list.
 */
package com.miteto.orderapp.view;

import com.miteto.orderapp.bean.FavorFoodBean;
import com.miteto.orderapp.payment.AppConfig;
import com.miteto.orderapp.widget.CustomDialog;

import net.tsz.afinal.http.AjaxParams;

/**
 * 刪除的点击事件
 *
 */
class FavorFoodDeleteListener implements CustomDialog.ConfirmListener
{
    final FavorFoodView.FavorAdapter adapter;

    /**
     * item的数据
     */
    private final FavorFoodBean food;

    /**
     * 构造函数
     *
     * @param adapter   美食适配器
     * @param food      食物数据
     */
    FavorFoodDeleteListener(FavorFoodView.FavorAdapter adapter, FavorFoodBean food)
    {
        this.adapter = adapter;
        this.food = food;
    }

    @Override
    public void onConfirm()
    {
        // The outer view keeps one params field for its requests; each request starts from a new
        // object rather than editing the previous one.
        adapter.outer.params = new AjaxParams();
        adapter.outer.params.put("appId",String.valueOf(AppConfig.APP_ID));
        adapter.outer.params.put("deviceType",String.valueOf(AppConfig.DEVICE_TYPE));
        adapter.outer.params.put("userid",adapter.outer.userId);
        adapter.outer.params.put("action","deleteCollection");
        adapter.outer.params.put("dishid", food.dishid);

        adapter.outer.http.postXsData(AppConfig.SERVER_URL, adapter.outer.params,
                new FavorFoodDeleteCallBack(this,food));
    }
}
