/*
 * Builds and styles the search result tabs for the sliding tab layout. createTabView fills a tab
 * with an icon and a title. updateTabStyle recolors and resizes the title and marks the dot as
 * selected or not.
 */
package com.miteto.orderapp;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.miteto.orderapp.widget.SlidingTabLayout;

class SearchResultTabAdapter implements SlidingTabLayout.TabViewFactory {
    final SearchResultActivity activity;

    SearchResultTabAdapter(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void updateTabStyle(View view, int position, boolean selected) {
        TextView tagView = (TextView) view
                .findViewById(R.id.tagTv);
        ImageView dotView = (ImageView) view
                .findViewById(R.id.dotIv);
        if (selected) {
            tagView.setTextColor(activity.activity.getResources().getColor(
                    R.color.theme_color1));
            tagView.setTextSize(18f);
        } else {
            tagView.setTextColor(activity.activity.getResources().getColor(
                    R.color.black));
            tagView.setTextSize(15f);
        }
        // The dot's selected flag follows the tab, which changes its image wherever its drawable
        // defines a selected state.
        dotView.setSelected(selected);
    }

    @Override
    public View createTabView(int position) {
        View view = View.inflate(activity.activity, R.layout.menu_text_layout,
                null);
        ImageView dotView = (ImageView) view
                .findViewById(R.id.dotIv);
        TextView tagView = (TextView) view
                .findViewById(R.id.tagTv);

        // The modulo wraps indexes past the end of each array. With two icons, position 3 uses
        // tabIcons[1] (3 % 2), and titles wrap the same way.
        dotView.setImageResource(activity.tabIcons[position
                % activity.tabIcons.length]);
        tagView.setText(activity.tabTitles[position % activity.tabTitles.length]);
        return view;
    }
}
