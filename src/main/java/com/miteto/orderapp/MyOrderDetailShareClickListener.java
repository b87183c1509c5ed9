/*
 * Opens sharing for the current order. It initialises ShareSDK, then formats a title, body and
 * link from string resources using the order's address, the order time shown on screen and the
 * store id. It stores them with OrderApplication.setShareContent and then starts ShareActivity.
 */
package com.miteto.orderapp;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.sharesdk.framework.ShareSDK;

import java.text.MessageFormat;

class MyOrderDetailShareClickListener implements View.OnClickListener {
final MyOrderDetailActivity activity;
    MyOrderDetailShareClickListener(MyOrderDetailActivity activity)
    {
        super();
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        ShareSDK.initSDK(activity.activity);
        String address = activity.orderBean.address;
        // An address that is null or empty falls back to addressinfo.
        if(TextUtils.isEmpty(address))
            address = activity.orderBean.addressinfo;

        String title = MessageFormat.format(activity.resources.getString(R.string.share_order_title), address);
        // MessageFormat fills the pattern's placeholders in argument order, and the time comes
        // from the TextView's current text, so it reflects whatever the screen shows.
        String content = MessageFormat.format(activity.resources.getString(R.string.share_order_content), address, activity.orderTimeTv.getText().toString());
        String url = MessageFormat.format(activity.resources.getString(R.string.share_order_url), activity.orderBean.storeid, activity.orderTimeTv.getText().toString());
        OrderApplication.setShareContent(title, url, content, "");

        Intent intent = new Intent(activity.activity, ShareActivity.class);
        activity.startActivity(intent);
    }
}
