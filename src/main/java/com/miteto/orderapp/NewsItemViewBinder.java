/*
 * Row factory for the news list. createView inflates a new news_item layout on each call. bindView
 * copies the date, title and store name into TextViews and loads the store image into an
 * ImageLoadView.
 */
package com.miteto.orderapp;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.miteto.orderapp.adapter.GenericAdapter;
import com.miteto.orderapp.bean.NewBean;
import com.miteto.orderapp.widget.ImageLoadView;

class NewsItemViewBinder implements GenericAdapter.ItemFactory<NewBean> {
final NewsListActivity activity;
    NewsItemViewBinder(NewsListActivity activity)
    {
        super();
        this.activity=activity;
    }
    @Override
    public View createView(LayoutInflater inflater, int index, NewBean item) {
        return inflater.inflate(R.layout.news_item, null);
    }

    @Override
    public void bindView(View view, int index, NewBean item) {
        TextView titleTv=(TextView)view.findViewById(R.id.titleTv);
        TextView dateTv=(TextView)view.findViewById(R.id.dateTv);
        TextView storeNameTv=(TextView)view.findViewById(R.id.storeNameTv);
        ImageLoadView newsIv=(ImageLoadView)view.findViewById(R.id.newsIv);
        dateTv.setText(item.getNewDate());
        titleTv.setText(item.getNewTitle());
        storeNameTv.setText(item.getStoreName());
        // The activity's shared default bitmap is handed to the view on every bind, before
        // loadImage is called with the store image path.
        newsIv.setDefaultBitmap(activity.defaultBitmap);
        newsIv.loadImage(item.getStoreImgPath());
    }
}
