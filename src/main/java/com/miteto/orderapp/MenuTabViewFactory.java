/*
 * Creates and restyles the headers of the menu screen's sliding tabs. createTabView inflates a dot
 * icon and tag text for a position from the activity's dotIcons and tags. updateTabStyle shows the
 * selected tab in the theme colour at 17sp and the others in black at 15sp.
 */
package com.miteto.orderapp;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.miteto.orderapp.widget.SlidingTabLayout;

class MenuTabViewFactory implements SlidingTabLayout.TabViewFactory{
final MenuListActivity activity;

    MenuTabViewFactory(MenuListActivity activity)
    {
        super();
        this.activity=activity;
    }
    @Override
    public void updateTabStyle(View view, int position, boolean isSelected) {
        TextView tab = (TextView) view.findViewById(R.id.tagTv);
        if (isSelected) {
            tab.setTextColor(activity.activity.getResources().getColor(R.color.theme_order_details_color));
            tab.setTextSize(17f);

        } else {
            tab.setTextColor(activity.activity.getResources().getColor(R.color.black));
            tab.setTextSize(15f);

        }
    }
    @Override
    public View createTabView(int position) {
        View view = View.inflate(activity.activity, R.layout.menu_text_layout, null);
        ImageView dotIv=(ImageView)view.findViewById(R.id.dotIv);
        TextView tv = (TextView)view.findViewById(R.id.tagTv);
        // The modulo cycles icons when there are more tags than icons. For example, with 3 icons,
        // position 4 uses dotIcons[1]. The tags list, by contrast, must have an entry for every
        // position.
        dotIv.setImageResource(activity.dotIcons[position%activity.dotIcons.length]);
        tv.setText(activity.tags.get(position).getTag());
        return view;
    }
}
