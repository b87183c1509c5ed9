/*
 * Shows the steps of a dish, one row per step with a number, an image and its text. Rows are
 * inflated once, their views cached in a ViewHolder on the view tag, and rebound on each getView
 * call.
 */
package com.miteto.orderapp.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miteto.orderapp.R;
import com.miteto.orderapp.bean.DishStepBean;
import com.miteto.orderapp.payment.ImageUtils;
import com.miteto.orderapp.widget.ImageLoadView;

public class DishStepAdapter extends BaseListAdapter<DishStepBean>
{
    private Bitmap defaultBitmap;

    public DishStepAdapter(Activity activity)
    {
        super(activity);
        // One placeholder bitmap is decoded here and shared by all rows.
        defaultBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.default_small_imag);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder = null;
        if (convertView == null)
        {
            convertView = View.inflate(context, R.layout.step_item_layout, null);
            holder = new ViewHolder();
            holder.indexView = (TextView) convertView.findViewById(R.id.indexTv);
            holder.stepImageView = (ImageLoadView) convertView.findViewById(R.id.stepIv);
            holder.descView = (TextView) convertView.findViewById(R.id.descTv);
            convertView.setTag(holder);
        } else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        DishStepBean step = dataList.get(position);
        holder.stepImageView.setDefaultBitmap(defaultBitmap);
        // The stored step image is passed through ImageUtils.getImageUrl before loading, rather
        // than loaded as stored.
        holder.stepImageView.loadImage(ImageUtils.getImageUrl(step.getStepImage()));
        // Step numbers count from 1, so position 0 shows "1" and position 4 shows "5".
        holder.indexView.setText((position + 1) + "");
        holder.descView.setText(step.getStepContent());

        return convertView;
    }

    class ViewHolder
    {
        TextView indexView;
        ImageLoadView stepImageView;
        TextView descView;
    }

}
