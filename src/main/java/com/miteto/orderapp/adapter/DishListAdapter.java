/*
 * Renders recommended dishes as list rows with an image, name, intro, current price,
 * struck-through second price and visit count. getView inflates a row once, caches its views in a
 * ViewHolder stored as the view tag, and rebinds those cached views for each position. The list
 * methods are thin wrappers over BaseListAdapter's data methods.
 */
package com.miteto.orderapp.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miteto.orderapp.R;
import com.miteto.orderapp.bean.DishBean;
import com.miteto.orderapp.widget.ImageLoadView;

import java.util.List;

public class DishListAdapter extends BaseListAdapter<DishBean> {
    private Bitmap defaultBitmap;

    public DishListAdapter(Context activity) {
        super(activity);
        // Decoded once here and handed to each row's image view as its default bitmap.
        defaultBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.default_small_imag);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.recommend_item_layout, null);
            holder = new ViewHolder();
            holder.dishImageView = (ImageLoadView) convertView.findViewById(R.id.dishIv);
            holder.storeNameView = (TextView) convertView.findViewById(R.id.storeNameTv);
            holder.descView = (TextView) convertView.findViewById(R.id.descriptionTv);
            holder.newPriceView = (TextView) convertView.findViewById(R.id.dishNewPriceTv);
            holder.oldPriceView = (TextView) convertView.findViewById(R.id.dishOldPriceTv);
            holder.businessView = (TextView) convertView.findViewById(R.id.businessTv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        DishBean dish = dataList.get(position);
        holder.dishImageView.setDefaultBitmap(defaultBitmap);
        holder.dishImageView.loadImage(dish.getDishimage());
        // The view named for a store name shows the dish name here.
        holder.storeNameView.setText(dish.getDishname());
        holder.descView.setText(dish.getDishIntro());
        holder.newPriceView.setText("￥" + dish.getDishPrice());
        // The second price comes from getDishpopular and is drawn with a strike-through.
        holder.oldPriceView.setText("￥" + dish.getDishpopular());
        // OR-ing the strike-through flag into the existing paint flags keeps the other flags.
        // Repeating it on a recycled row changes nothing further.
        holder.oldPriceView.getPaint().setFlags(holder.oldPriceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.businessView.setText("浏览 : " + dish.getVisits());
        return convertView;
    }

    /**
     * setList, addList, clearList and getList delegate to BaseListAdapter's setData, addData,
     * clear and getData.
     */
    public void setList(List<DishBean> list) {
        setData(list);
    }

    public void addList(List<DishBean> list) {
        addData(list);
    }

    public void clearList() {
        clear();
    }

    public List<DishBean> getList() {
        return getData();
    }

    class ViewHolder {
        ImageLoadView dishImageView;
        TextView storeNameView;
        TextView descView;
        TextView newPriceView;
        TextView oldPriceView;
        TextView businessView;
    }

}
