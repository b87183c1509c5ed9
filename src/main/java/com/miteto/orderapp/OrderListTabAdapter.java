/*
 * Builds and styles the order-list tabs for the sliding tab layout. createTabView inflates one tab
 * with the icon and title at the given position. updateTabStyle switches the tab's text color and
 * size when the selection changes.
 */
package com.miteto.orderapp;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.miteto.orderapp.widget.SlidingTabLayout;

class OrderListTabAdapter implements SlidingTabLayout.TabViewFactory {
    final OrderListBusinessActivity activity;

    OrderListTabAdapter(OrderListBusinessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void updateTabStyle(View tab, int position, boolean selected) {
        TextView tagView = (TextView) tab.findViewById(R.id.tagTv);
        if (selected) {
            tagView.setTextColor(activity.activity.getResources().getColor(
                    R.color.theme_order_details_color));
            tagView.setTextSize(18f);
        } else {
            tagView.setTextColor(activity.activity.getResources().getColor(
                    R.color.black));
            tagView.setTextSize(15f);
        }
    }

    @Override
    public View createTabView(int position) {
        View rootView = View.inflate(activity.activity, R.layout.menu_text_layout,
                null);
        ImageView dotView = (ImageView) rootView.findViewById(R.id.dotIv);
        TextView tagView = (TextView) rootView.findViewById(R.id.tagTv);
        // Position indexes tabIcons and tabTitles directly, so both arrays need an entry for every
        // tab.
        dotView.setImageResource(activity.tabIcons[position]);
        tagView.setText(activity.tabTitles[position]);
        return rootView;
    }
}
