/*
 * Shows the user's orders of one sell type and pay type in a pull-to-refresh list without paging.
 * The adapter is made in loadData, not initContent. loadData first builds the status lookup from
 * two string arrays and gives it to MyOrderViewBinder, then sets the adapter and sends the order
 * request, whose reply goes to AccountOrderCallBack. initContent must run first, and until
 * loadData runs the list has no adapter.
 */
package com.miteto.orderapp.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.miteto.orderapp.R;
import com.miteto.orderapp.adapter.GenericAdapter;
import com.miteto.orderapp.bean.MyOrderBean;
import com.miteto.orderapp.payment.AppConfig;
import com.miteto.orderapp.widget.XsListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.http.AjaxParams;

public class MyOrderListFragment extends BaseContentView
{
    /**
     *订单列表
     */
    XsListView listView;

    /**
     * 数据适配器
     */
    GenericAdapter<MyOrderBean> adapter;

    /**
     * 记录当前时间，为下拉刷新做准备
     */
    long lastRefreshTime=0;

    /**
     * 界面元素复用类
     */

    /**
     * HTTP请求参数
     */
    private AjaxParams params;

    /**
     * 订单数据
     */
    ArrayList<MyOrderBean> orders=new ArrayList<MyOrderBean>();

    private String sellType;

    private String payType;

    private String[] statusKeys;

    private String[] statusValues;

    Map<String,String> statusMap=null;
    /**
     * 账户id
     */
    private String userId;



    /**
     * 構造函數
     * @param activity activity
     * @param sellType 种类
     * @param payType 付款类型
     * @param userId 账户id
     */
    public MyOrderListFragment(Activity activity, String sellType, String payType,String userId)
    {
        super(activity);
        this.sellType = sellType;
        this.payType = payType;
        this.userId=userId;
    }

    @Override
    protected void initContent()
    {
        setContentLayout(R.layout.orderlist_content_layout);
        listView=(XsListView)contentView.findViewById(R.id.my_order_list);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        listView.setScrollable(true);
        listView.setCacheTime(lastRefreshTime);
        listView.setXListViewListener(new MyOrderRefreshListener(this));
        listView.setOnItemClickListener(new OrderItemClickListener(this));
        emptyView.setOnClickListener(new ReloadClickListener(this));
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void loadData()
    {
        statusKeys=activity.getResources().getStringArray(R.array.order_status_key);
        statusValues=activity.getResources().getStringArray(R.array.order_status_value);
        statusMap=new HashMap<String,String>();
        // The map goes from value to key, so an order's status value looks up the display text
        // shown in its row. The loop reads statusValues at each key index, so the value array must
        // be at least as long as the key array.
        for(int i=0;i<statusKeys.length;i++){
            statusMap.put(statusValues[i],statusKeys[i]);
        }
        // A new map and adapter are built on each call, so calling loadData again replaces the
        // adapter and the rows it held.
        adapter=new GenericAdapter(LayoutInflater.from(activity), new MyOrderViewBinder(statusMap));
        listView.setAdapter(adapter);
        loadOrders();
        // loaded is set after the request is sent, whereas the store and menu lists set it before.
        loaded=true;
    }

    /**
     * 请求订单列表
     */
    public void loadOrders()
    {

        params = new AjaxParams();
        params.put("appId", String.valueOf(AppConfig.APP_ID));
        params.put("userid", userId);
        params.put("deviceType", String.valueOf(AppConfig.DEVICE_TYPE));
        params.put("action", "getOrderList");
        // usertype is fixed at 2 for every order request; sell and pay type come from the
        // constructor.
        params.put("usertype", "2");
        params.put("selltype", sellType);
        params.put("paytype", payType);
        http.postXsData(AppConfig.SERVER_URL, params, new AccountOrderCallBack(this));

    }
}
