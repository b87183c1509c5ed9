/*
 * Shows the eat history list passed in by intent and opens the store of a tapped row. initConfig
 * reads the list, initViews shows the empty view by default, and loadData either binds the list to
 * an OrderHistoryAdapter and hides the empty view, or keeps it visible with empty type 3.
 */
package com.miteto.orderapp;

import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;

import com.miteto.orderapp.adapter.OrderHistoryAdapter;
import com.miteto.orderapp.bean.UserInfoBean;

import java.util.List;

/**
 * 用餐记录
 */
public class HistoryActivity extends BaseActivity  implements AdapterView.OnItemClickListener {

    private ListView historyLv ;

    private OrderHistoryAdapter adapter ;

    private List<UserInfoBean.EatHistory> eatHistoryList ;

    @Override
    protected void initConfig() {

        titleText = "消费记录";

        exitDirectly = true ;

        // Unchecked cast of the serializable extra; it is null when the caller passed none, and
        // loadData treats that like an empty list.
        eatHistoryList = ( List<UserInfoBean.EatHistory> ) getIntent().getSerializableExtra("eatHistoryList");

    }

    @Override
    protected void initViews() {

        setContentLayoutRes(R.layout.activity_history);

        historyLv = ( ListView ) contentView.findViewById(R.id.historyLv);

        historyLv.setOnItemClickListener(this);

        emptyView.setVisibility(View.VISIBLE);

    }

    @Override
    protected void loadData() {
        //初始化listview adapter
        if(eatHistoryList != null && eatHistoryList.size() > 0) {
            adapter = new OrderHistoryAdapter(activity);
            adapter.setData(eatHistoryList);
            historyLv.setAdapter(adapter);
            emptyView.setVisibility(View.GONE);
        }else{
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setEmptyType(3);
        }

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        Adapter eatAdapter = adapterView.getAdapter();

        // The row object comes from the adapter, so the position indexes the list set in loadData;
        // its storeid becomes the storeId extra for StoreActivity.
        UserInfoBean.EatHistory eatHistory = (UserInfoBean.EatHistory) eatAdapter.getItem(position);

        Intent intent = new Intent(activity,StoreActivity.class);

        intent.putExtra("storeId",eatHistory.storeid);

        openActivity(intent);
    }
}
