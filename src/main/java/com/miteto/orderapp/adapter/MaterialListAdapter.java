/*
 * Binds StoreBean rows into store_item_layout with a view holder: the first bind of a row view
 * inflates it and caches its five views, and later binds reuse them. One default bitmap, decoded
 * in the constructor, is the placeholder for every row. When the context is a ChooseStoreActivity,
 * a listener for the row's store is attached to four action buttons.
 */
package com.miteto.orderapp.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miteto.orderapp.ChooseStoreActivity;
import com.miteto.orderapp.R;
import com.miteto.orderapp.bean.StoreBean;
import com.miteto.orderapp.widget.ImageLoadView;

/** 店铺列表适配器 **/
public class MaterialListAdapter extends BaseListAdapter<StoreBean> {
	private Bitmap defaultBitmap;

	public MaterialListAdapter(Context context) {
		super(context);
		// Decoded once for each adapter, not once for each row.
		defaultBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_small_imag);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// convertView is null only for a new row view. Recycled views carry their ViewHolder in
		// the tag, so the findViewById calls run once per row view.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.store_item_layout, null);
			holder = new ViewHolder();
			holder.imageView = (ImageLoadView) convertView.findViewById(R.id.storeimgIv);
			holder.nameView = (TextView) convertView.findViewById(R.id.storenameTv);
			holder.typeView = (TextView) convertView.findViewById(R.id.storetypeTv);
			holder.addressView = (TextView) convertView.findViewById(R.id.storeaddressTv);
			holder.distanceView = (TextView) convertView.findViewById(R.id.storedistanceTv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		StoreBean store = dataList.get(position);
		// Set on every bind, because a recycled row view may have shown another store.
		holder.imageView.setDefaultBitmap(defaultBitmap);
		holder.imageView.loadImage(store.getStoreimage());
		holder.nameView.setText(store.getStorename());
		holder.typeView.setText(store.getStoretype());
		holder.addressView.setText(store.getStoreaddress());
		holder.distanceView.setText(store.getStoredistance());
		// 附近的店: 电话, 收藏, 微信, 导航
		if (context instanceof ChooseStoreActivity) {
			// A new listener is built on every bind, so a recycled row acts on the store it now
			// shows, not the one it first showed.
			View.OnClickListener action = ((ChooseStoreActivity) context).new StoreActionListener(store);
			// These four buttons are found with findViewById on every bind and are not kept in the
			// ViewHolder.
			for (int id : new int[] { R.id.phoneTv, R.id.collectionTv, R.id.weixinTv, R.id.navigationTv }) {
				convertView.findViewById(id).setOnClickListener(action);
			}
		}
		return convertView;
	}

	class ViewHolder {
		ImageLoadView imageView;
		TextView nameView;
		TextView typeView;
		TextView addressView;
		TextView distanceView;
	}

}
