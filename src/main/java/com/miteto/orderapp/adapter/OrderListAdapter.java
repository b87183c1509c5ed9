/*
 * Shows each OrderBean's content and time in storeorderlist_item_layout. Recycled row views are
 * reused, but both TextViews are looked up again on every bind, since no view holder is kept.
 */
package com.miteto.orderapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miteto.orderapp.R;
import com.miteto.orderapp.bean.OrderBean;

/** 商家订单列表适配器 **/
public class OrderListAdapter extends BaseListAdapter<OrderBean> {

	public OrderListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Only a null convertView is inflated; a recycled one keeps its layout, and both of
			// its texts are overwritten.
			convertView = View.inflate(context, R.layout.storeorderlist_item_layout, null);
		}
		OrderBean order = dataList.get(position);
		((TextView) convertView.findViewById(R.id.orderContent)).setText(order.getOrderContent());
		((TextView) convertView.findViewById(R.id.time)).setText(order.getOrderTime());
		return convertView;
	}

}
