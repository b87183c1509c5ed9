/*
 * Handles the reply to a request that deletes one saved store, in the same way as the dish delete
 * callback. The progress dialog shown in onStart is dismissed after the reply is handled and on
 * failure. The reply is read with the store parser's result check. A code other than -1 removes
 * the store bean from the fragment's adapter and redraws the list, and a code of -1 toasts the
 * server's message.
 */
package com.miteto.orderapp.view;

import com.miteto.orderapp.bean.FavorStoreBean;
import com.miteto.orderapp.parser.FavorStoreParser;
import com.miteto.orderapp.payment.ToastUtils;

import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * 刪除店铺回調
 *
 */
class FavorStoreDeleteCallBack extends AjaxCallBack {
    final FavorStoreDeleteListener listener;
    /**
     * 店铺数据
     */
    private final FavorStoreBean store;

    FavorStoreDeleteCallBack(FavorStoreDeleteListener listener,
                             FavorStoreBean store) {

        this.listener = listener;
        this.store = store;
    }

    @Override
    public void onSuccess(Object t) {
        handleDeleteResponse((String) t);
    }

    @Override
    public void onStart() {
        super.onStart();
        listener.adapter.getProgressDialog().show();
    }

    public void handleDeleteResponse(String response) {
        super.onSuccess(response);
        Map map = FavorStoreParser.getInstance().checkResult(response);
        if ((map != null) && (map.size() > 0)) {
            if (Integer.parseInt(map.get("code").toString()) != -1) {
                // List removal matches by the bean's equals; the contains check skips the redraw
                // when the store is already gone.
                if (listener.adapter.outer.adapter.getItems().contains(store)) {
                    listener.adapter.outer.adapter.getItems().remove(store);
                    listener.adapter.outer.adapter.notifyDataSetChanged();
                }
            } else {
                ToastUtils.showToast(listener.adapter.context,
                        map.get("message").toString(), false);
            }
        }
        listener.adapter.dismissProgressDialog();
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        listener.adapter.dismissProgressDialog();
        ToastUtils.showToast(listener.adapter.context, "操作失败,请重试!",
                false);

    }
}
