/*
 * Inflates and fills one order row for GenericAdapter. Each row shows a 1-based row number, the
 * total price, date, order number, the status text looked up in the shared map, and the address or
 * a fixed fallback.
 */
package com.miteto.orderapp.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.miteto.orderapp.R;
import com.miteto.orderapp.adapter.GenericAdapter;
import com.miteto.orderapp.bean.MyOrderBean;
import com.miteto.orderapp.payment.StringUtils;

import java.util.Map;

public class MyOrderViewBinder implements GenericAdapter.ItemFactory<MyOrderBean>
{
    final Map<String,String> statusMap;

    public MyOrderViewBinder(Map<String,String> statusMap)
    {
        this.statusMap=statusMap;
    }

    @Override
    public View createView(LayoutInflater inflater, int position,
                           MyOrderBean item)
    {
        return inflater.inflate(R.layout.my_order_list_item, null);
    }

    @Override
    public void bindView(View view, int index, MyOrderBean order)
    {
        TextView date = (TextView) view.findViewById(R.id.date);
        TextView order_no = (TextView) view.findViewById(R.id.order_no);
        TextView order_state = (TextView) view.findViewById(R.id.order_state);
        TextView address = (TextView) view.findViewById(R.id.address);
        TextView indexTv = (TextView) view.findViewById(R.id.indexTv);
        TextView priceTv = (TextView) view.findViewById(R.id.priceTv);
        // index is zero-based, so the first order shows 1.
        indexTv.setText((index+1)+"");
        priceTv.setText("总价 : ￥"+order.orderamount);
        date.setText(order.orderdate);
        order_no.setText("订单号:"+order.orderId);
        // The status value is mapped to its display text through the map built in
        // MyOrderListFragment.loadData.
        order_state.setText(statusMap.get(order.orderstatus));
        // Addresses that StringUtils treats as empty get a fixed placeholder text.
        if(StringUtils.isNotEmpty(order.address)){
            address.setText(order.address);
        }else{
            address.setText("无地址信息");
        }
    }
}
