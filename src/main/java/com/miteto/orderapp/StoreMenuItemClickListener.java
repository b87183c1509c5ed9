/*
 * Handles picks from StoreActivity's operation menu by position. 0 prepares share content and
 * opens ShareActivity, and 1 calls shareAndCollect with type "3". 2 navigates to the store, 3
 * opens StoreEnvironmentActivity, and 4 calls the store phone. 5 toggles the dish list mode, 6
 * toggles operateLl, and 7 opens the other-store list. Positions outside 0 to 7 do nothing, and
 * the menu is hidden after every pick.
 */
package com.miteto.orderapp;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.sharesdk.framework.ShareSDK;

import com.miteto.orderapp.payment.ImageUtils;
import com.miteto.orderapp.payment.StringUtils;
import com.miteto.orderapp.payment.ToastUtils;

import java.io.Serializable;
import java.text.MessageFormat;

class StoreMenuItemClickListener implements AdapterView.OnItemClickListener {
    final StoreActivity activity;
    StoreMenuItemClickListener(StoreActivity activity){
        this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                // Share needs the loaded store; while store is null this position only hides the
                // menu.
                if (activity.store != null) {
                    ShareSDK.initSDK(activity.activity);
                    //分享
                    String title = MessageFormat.format(activity.resources
                            .getString(R.string.share_store_title), activity.store
                            .getStorename());
                    String content = MessageFormat.format(activity.resources
                            .getString(R.string.share_store_content), activity.store
                            .getStorename());
                    // Each string resource is used as a one-argument MessageFormat pattern. For
                    // example, "Try {0}" with store name "Noodle House" gives "Try Noodle House".
                    // The URL pattern takes storeId instead.
                    String titleUrl = MessageFormat.format(
                            activity.resources.getString(R.string.share_store_url),
                            activity.storeId);
                    OrderApplication.share(title, titleUrl, content,
                            activity.store.getStoreimage());
                    Intent intent = new Intent(activity.activity, ShareActivity.class);
                    activity.startActivity(intent);
                }
                break;
            case 1:
                activity.shareAndCollect(activity.storeId, null, "3");
                break;
            case 2:
                if (activity.store != null) {
                    ImageUtils.navigate(activity.store, activity.activity);
                }
                break;
            case 3:// 就餐环境
                Intent intent2 = new Intent(activity.activity,
                        StoreEnvironmentActivity.class);
                intent2.putExtra("storeId", activity.storeId);
                activity.openActivity(intent2);
                break;
            case 4:
                // Calling is skipped when storePhone is null or empty.
                if (StringUtils.isNotEmpty(activity.storePhone)) {
                    ImageUtils.callPhone(activity.storePhone, activity.activity);
                }
                break;
            case 5:// 切换编辑模式
                // The flag is flipped and its new value handed to setEditMode. Without an adapter
                // the flag is left alone, so it stays in step with the list.
                if(activity.dishListAdapter!=null){
                    if(activity.showDishImages){
                        activity.showDishImages = false;
                        activity.dishListAdapter.setEditMode(activity.showDishImages);
                    }else{
                        activity.showDishImages = true;
                        activity.dishListAdapter.setEditMode(activity.showDishImages);
                    }
                }
                break;
            case 6:
                // isShown is false when any ancestor is hidden. In that case a visible panel
                // inside a hidden parent is set VISIBLE rather than GONE.
                if(activity.operateLl.isShown()){
                    activity.operateLl.setVisibility(View.GONE);
                }else{
                    activity.operateLl.setVisibility(View.VISIBLE);
                }
                break;
            case 7://其他店
                if(activity.otherStores!=null && activity.otherStores.size()>0){
                    Intent intent = new Intent(activity.activity, OtherStoreListActivity.class);
                    // The cast needs otherStores to be a serializable list such as ArrayList. The
                    // result returns with request code 12346.
                    intent.putExtra("storeList", (Serializable) activity.otherStores);
                    activity.startActivityForResult(intent, 12346);
                }else{
                    ToastUtils.showToast(activity.activity, R.string.otherstore_error, false);
                }
                break;
            default:
                break;
        }
        activity.operateMenu.hide();
    }
}
