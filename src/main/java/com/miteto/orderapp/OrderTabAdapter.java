/*
 * Builds and styles the tabs of StoreOrderListActivity's sliding tab strip. createTabView inflates
 * menu_text_layout and fills its dot icon and title from the activity's dotIcons and dayTitles at
 * the tab's position, so both arrays need an entry for every tab. updateTabStyle then recolours
 * and resizes that title as the selection changes.
 */
package com.miteto.orderapp;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.miteto.orderapp.widget.SlidingTabLayout;

class OrderTabAdapter implements SlidingTabLayout.TabViewFactory {
    final StoreOrderListActivity activity;
    OrderTabAdapter(StoreOrderListActivity activity){
        this.activity = activity;
    }
    @Override
    public void updateTabStyle(View tab, int position, boolean selected) {
        TextView tagView = (TextView) tab.findViewById(R.id.tagTv);
        if (selected) {
            tagView.setTextColor(activity.activity.getResources().getColor(
                    R.color.theme_order_details_color));
            // Selected titles grow from 15 to 17; setTextSize with one argument takes scaled
            // pixels.
            tagView.setTextSize(17);
        } else {
            tagView.setTextColor(activity.activity.getResources().getColor(R.color.black));
            tagView.setTextSize(15);
        }
    }

    @Override
    public View createTabView(int position) {
        View tab = View.inflate(activity.activity, R.layout.menu_text_layout, null);
        ImageView dotIv = (ImageView) tab.findViewById(R.id.dotIv);
        TextView tagView = (TextView) tab.findViewById(R.id.tagTv);
        dotIv.setImageResource(activity.dotIcons[position]);
        tagView.setText(activity.dayTitles[position]);
        return tab;
    }
}
