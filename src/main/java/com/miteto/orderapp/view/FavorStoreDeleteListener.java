/*
 * Runs when the user confirms removing a saved store. It fills the fragment's request parameters
 * with the app, device, user and store ids plus the deleteCollection action, then posts them with
 * a new delete callback.
 */
package com.miteto.orderapp.view;

import com.miteto.orderapp.bean.FavorStoreBean;
import com.miteto.orderapp.payment.AppConfig;
import com.miteto.orderapp.widget.CustomDialog;

import net.tsz.afinal.http.AjaxParams;

/**
 * 删除店铺
 *
 */
class FavorStoreDeleteListener implements CustomDialog.ConfirmListener {
    final FavorStoreFragment.FavorStoreAdapter adapter;
    /**
     * 店铺数据
     */
    private final FavorStoreBean store;

    /**
     * 构造函数
     *
     * @param storeAdapter 店铺适配器
     * @param store        数据
     */
    FavorStoreDeleteListener(FavorStoreFragment.FavorStoreAdapter storeAdapter,
                             FavorStoreBean store) {
        this.adapter = storeAdapter;
        this.store = store;
    }

    @Override
    public void onConfirm() {
        // The fragment keeps one params field for list loads and deletes; each request starts from
        // a new object instead of editing the previous one.
        adapter.outer.params = new AjaxParams();
        adapter.outer.params.put("appId",String.valueOf(AppConfig.APP_ID));
        adapter.outer.params.put("deviceType",String.valueOf(AppConfig.DEVICE_TYPE));
        adapter.outer.params.put("userid",adapter.outer.userId);
        adapter.outer.params.put("action","deleteCollection");
        adapter.outer.params.put("storeid", store.storeid);
        adapter.outer.http.postXsData(AppConfig.SERVER_URL, adapter.outer.params,
                new FavorStoreDeleteCallBack(this, store));
    }
}
