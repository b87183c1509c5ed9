/*
 * Renders menu rows with an image, name, date, browse, comment and favorite counts, a row of red
 * tag labels built from the comma-separated function field, and a hot or recommend badge. Views
 * are cached in a ViewHolder on the view tag. The tag labels are rebuilt on each bind because
 * recycled rows still hold the previous item's labels.
 */
package com.miteto.orderapp.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miteto.orderapp.R;
import com.miteto.orderapp.bean.MenuBean;
import com.miteto.orderapp.payment.DensityUtil;
import com.miteto.orderapp.payment.StringUtils;
import com.miteto.orderapp.widget.ImageLoadView;

public class MenuAdapter extends BaseListAdapter<MenuBean> {
    private Bitmap defaultBitmap;

    public MenuAdapter(Context activity) {
        super(activity);
        defaultBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.default_small_imag);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.menu_item_layout, null);
            holder.imageView = (ImageLoadView) convertView.findViewById(R.id.menuIv);
            holder.nameView = (TextView) convertView.findViewById(R.id.menuNameTv);
            holder.dateView = (TextView) convertView.findViewById(R.id.dateTv);
            holder.tagImage = (ImageView) convertView.findViewById(R.id.tagIv);
            holder.tagLayout = (LinearLayout) convertView.findViewById(R.id.tagLl);
            holder.browseView = (TextView) convertView.findViewById(R.id.pvTv);
            holder.commentView = (TextView) convertView.findViewById(R.id.commentTv);
            holder.favoriteView = (TextView) convertView.findViewById(R.id.favoriteTv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MenuBean menu = dataList.get(position);
        holder.imageView.setDefaultBitmap(defaultBitmap);
        holder.imageView.setTargetWH(100, 70);
        holder.imageView.setTag(position);
        // A new Handler is created on each bind; since getView runs on the UI thread, it is bound
        // to the main looper.
        holder.imageView.loadImageWithHandler(menu.getImageurl(), new Handler());
        holder.nameView.setText(menu.getMenuName());
        holder.dateView.setText(menu.getDate());
        // Counts are wrapped in labels, so a look count of 15 shows "浏览(15)".
        holder.browseView.setText("浏览(" + menu.getLookNum() + ")");
        holder.commentView.setText("评论(" + menu.getCommentNum() + ")");
        holder.favoriteView.setText("收藏(" + menu.getFavorite() + ")");

        // String.split drops trailing empty pieces. For example, "低脂,,快手," yields three pieces;
        // the empty middle one is skipped below, giving two labels.
        String[] functions = menu.getFunction().split(",");
        // Clears the labels left by the item this view last showed; otherwise labels would pile up
        // on recycled rows.
        if (holder.tagLayout.getChildCount() > 0) {
            holder.tagLayout.removeAllViews();
        }

        if (functions != null && functions.length > 0) {
            for (int i = 0; i < functions.length; i++) {
                if (StringUtils.isNotEmpty(functions[i])) {
                    TextView tv = new TextView(context);
                    tv.setText(functions[i]);
                    tv.setTextSize(12);
                    tv.setTextColor(Color.RED);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Each label gets a 6dp right gap. Padding is 2dp top and bottom and 3 × 2dp =
                    // 6dp left and right, all converted to pixels for the screen density.
                    params.rightMargin = DensityUtil.dpToPx(context, 6);
                    tv.setLayoutParams(params);
                    tv.setGravity(Gravity.CENTER);
                    tv.setBackgroundResource(R.drawable.menu_tag_bg);
                    int padding = DensityUtil.dpToPx(context, 2);
                    tv.setPadding(padding * 3, padding, padding * 3, padding);
                    holder.tagLayout.addView(tv);
                }
            }
        }

        // Hot wins over recommend when both are set. With neither, the badge is hidden, so a
        // recycled row drops its old badge.
        if (menu.isIshot()) {
            holder.tagImage.setVisibility(View.VISIBLE);
            holder.tagImage.setImageResource(R.drawable.icon_hot_menu);
        } else if (menu.isIsrecommend()) {
            holder.tagImage.setVisibility(View.VISIBLE);
            holder.tagImage.setImageResource(R.drawable.icon_recommend_menu);
        } else {
            holder.tagImage.setVisibility(View.GONE);
        }

        return convertView;
    }

    class ViewHolder {
        ImageLoadView imageView;
        TextView nameView;
        TextView dateView;
        ImageView tagImage;
        LinearLayout tagLayout;
        TextView browseView;
        TextView commentView;
        TextView favoriteView;
    }

}
