/*
 * Row factory for the push message list. createView inflates a new message_item layout on every
 * call, and bindView copies the message's date, title and text into its three TextViews.
 */
package com.miteto.orderapp;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.miteto.orderapp.adapter.GenericAdapter;
import com.miteto.orderapp.bean.PushMessageBean;

class MessageItemViewBinder implements GenericAdapter.ItemFactory<PushMessageBean> {
final MessagesListActivity activity;
    MessageItemViewBinder(MessagesListActivity activity)
    {
        super();
        this.activity=activity;
    }
    @Override
    public View createView(LayoutInflater inflater, int index, PushMessageBean item) {
        // With a null parent, the layout root's layout_ attributes are not applied.
        return inflater.inflate(R.layout.message_item, null);
    }
    @Override
    public void bindView(View view, int index, PushMessageBean item) {
        TextView titleTv=(TextView)view.findViewById(R.id.titleTv);
        TextView dateTv=(TextView)view.findViewById(R.id.dateTv);
        TextView messageTv=(TextView)view.findViewById(R.id.messageTv);
        dateTv.setText(item.getDateTime());
        titleTv.setText(item.getTitle());
        messageTv.setText(item.getMessage());
    }
}
