/*
 * Opens the news detail for a tapped row. The NewBean is taken from the adapter at the row's
 * position less the header rows, and its id is passed as the "newsId" extra.
 */
package com.miteto.orderapp;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.miteto.orderapp.bean.NewBean;

class NewsItemClickListener implements AdapterView.OnItemClickListener {
final NewsListActivity activity;
    NewsItemClickListener(NewsListActivity activity)
    {
        super();
        this.activity=activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        NewBean bean = activity.adapter.getItem(position - activity.listView.getHeaderViewsCount());
        Intent intent = new Intent(activity.activity, NewsDetailActivity.class);
        intent.putExtra("newsId", bean.getNewId());
        activity.startActivity(intent);
    }
}
