/*
 * Opens the target of a tapped push message. If the message has both a type and a data id, the
 * activity builds the intent from them; otherwise it supplies its default intent, and either
 * intent is then started.
 */
package com.miteto.orderapp;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.miteto.orderapp.bean.PushMessageBean;

class MessageItemClickListener implements AdapterView.OnItemClickListener {
final MessagesListActivity activity;
    MessageItemClickListener(MessagesListActivity activity)
    {
        super();
        this.activity=activity;
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Subtracting header rows turns the list position into an adapter index; for example, with
        // one header, position 1 is item 0.
        PushMessageBean bean = activity.messageAdapter.getItem(position - activity.listView.getHeaderViewsCount());
        Intent intent = new Intent();
        if(!TextUtils.isEmpty(bean.getType()) && !TextUtils.isEmpty(bean.getDataId()))
        {
            // The type must be numeric text, or parseInt throws NumberFormatException.
            int type = Integer.parseInt(bean.getType());
            intent = activity.getIntentByTypeInMessage(intent, bean.getDataId(), type);
        }
        else
            intent = activity.getDefaultIntentInMessage(intent);
        activity.startActivity(intent);
    }
}
