/*
 * Item factory for the generic adapter that shows stores. createView inflates the store row
 * layout. bindView fills in the name, address and logo from the StoreBean for that position.
 */
package com.miteto.orderapp;

import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.miteto.orderapp.bean.StoreBean;
import com.miteto.orderapp.widget.ImageLoadView;

class OtherStoreItemBinder implements com.miteto.orderapp.adapter.GenericAdapter.ItemFactory<StoreBean> {
    final OtherStoreListActivity activity;

    OtherStoreItemBinder(OtherStoreListActivity activity) {
        this.activity = activity;
    }

    @Override
    public View createView(LayoutInflater inflater, int position, StoreBean data) {
        // The row is inflated with a null parent and no data; all field values are set later in
        // bindView.
        return inflater.inflate(R.layout.otherstore_item, null);
    }

    @Override
    public void bindView(View view, int position, StoreBean data) {
        TextView nameView = (TextView) view.findViewById(R.id.nameTv);
        TextView addressView = (TextView) view.findViewById(R.id.addressTv);
        ImageLoadView logoView = (ImageLoadView) view.findViewById(R.id.logoIv);
        nameView.setText(data.getStorename());
        addressView.setText(data.getStoreaddress());
        // A placeholder bitmap is decoded from resources on every bind and set before the store's
        // image URL is passed to loadImage.
        logoView.setDefaultBitmap(BitmapFactory.decodeResource(activity.getResources(),
                R.drawable.default_small_imag));
        logoView.loadImage(data.getStoreimage());
    }
}
