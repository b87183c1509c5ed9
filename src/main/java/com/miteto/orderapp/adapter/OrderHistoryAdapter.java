/*
 * Shows a user's past orders, each row with an image, address, formatted time, comment and amount.
 * Views are cached in a ViewHolder on the view tag and rebound per position. The amount's number
 * is colored when present.
 */
package com.miteto.orderapp.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miteto.orderapp.R;
import com.miteto.orderapp.bean.UserInfoBean;
import com.miteto.orderapp.payment.StringUtils;
import com.miteto.orderapp.widget.ImageLoadView;

public class OrderHistoryAdapter extends BaseListAdapter<UserInfoBean.EatHistory> {
    private Bitmap defaultBitmap;

    public OrderHistoryAdapter(Activity activity) {
        super(activity);
        defaultBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_small_imag);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.order_history_item_layout, null);
            holder = new ViewHolder();
            holder.imageView = (ImageLoadView) convertView.findViewById(R.id.image);
            holder.addressView = (TextView) convertView.findViewById(R.id.address);
            holder.timeView = (TextView) convertView.findViewById(R.id.time);
            holder.commentView = (TextView) convertView.findViewById(R.id.comment);
            holder.priceView = (TextView) convertView.findViewById(R.id.priceTv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        UserInfoBean.EatHistory history = dataList.get(position);
        holder.imageView.setDefaultBitmap(defaultBitmap);
        holder.imageView.loadImage(history.image);
        holder.addressView.setText(history.address);
        // The date field holds a number string, parsed as a long and formatted by
        // StringUtils.formatDate. A non-numeric value makes Long.parseLong throw
        // NumberFormatException.
        holder.timeView.setText(StringUtils.formatDate(Long.parseLong(history.date)));
        holder.commentView.setText(history.comment);

        if (StringUtils.isNotEmpty(history.money)) {
            // The prefix "金额 : " is 5 characters, so the span runs from index 5 and stops before
            // the final "元". For example, money "12.5" gives "金额 : 12.5元" of length 10, and
            // indexes 5 to 8 are colored, which is just "12.5".
            SpannableString spanString = new SpannableString("金额 : " + history.money + "元");
            ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.theme_order_details_color));
            spanString.setSpan(span, 5, spanString.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.priceView.setText(spanString);
        } else {
            holder.priceView.setText("金额 : 无");
        }

        return convertView;
    }

    private class ViewHolder {
        ImageLoadView imageView;
        TextView addressView;
        TextView timeView;
        TextView commentView;
        TextView priceView;
    }

}
