/*
 * Handler for keyword lists on the search screen. Message 0 carries a list of TagBean in obj,
 * which is shown in the activity's keyword layout.
 */
package com.miteto.orderapp;

import android.os.Handler;
import android.os.Message;

import com.miteto.orderapp.bean.TagBean;

import java.util.List;

class SearchKeywordHandler extends Handler {
    final SearchActivity activity;

    SearchKeywordHandler(SearchActivity activity) {
        this.activity = activity;
    }


    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                List<TagBean> searchInfos = (List<TagBean>) msg.obj;
                // A null list is ignored, and any other message code does nothing.
                if (searchInfos != null) {
                    activity.showKeywords(activity.keywordListLayout, searchInfos);
                }
                break;
            default:
                break;
        }
    }
}
