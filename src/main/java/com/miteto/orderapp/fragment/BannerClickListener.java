/*
 * Turns a tap on a home-page banner page into navigation. The page number is mapped to an entry of
 * the fragment's recommend list, and that entry's type string picks the target. Types 1, 2, 3, 5
 * and 7 open dish details, a store, a news item, menu details or a web page, passing the entry's
 * image data as the id or URL. Type 4 switches the main tab activity to tab 1, and type 6 opens
 * the menu list. An empty or unmatched type does nothing.
 */
package com.miteto.orderapp.fragment;

import android.content.Intent;
import android.text.TextUtils;

import com.miteto.orderapp.DishDetailsActivity;
import com.miteto.orderapp.MainTabActivity;
import com.miteto.orderapp.MenuDetailsActivity;
import com.miteto.orderapp.MenuListActivity;
import com.miteto.orderapp.NewsDetailActivity;
import com.miteto.orderapp.StoreActivity;
import com.miteto.orderapp.WebViewActivity;
import com.miteto.orderapp.bean.AdvImageBean;
import com.miteto.orderapp.payment.StringUtils;
import com.miteto.orderapp.widget.AutoSlippingViewPager;

/**
 * Handler to handle banner click events in {@link MainFragment}.
 */
class BannerClickListener implements AutoSlippingViewPager.OnPageItemClickListener {
    final MainFragment fragment;

    BannerClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int page) {
        // Pages become list indices by subtracting one, and a page past the end of the list is
        // clamped to the last entry. With three entries, page 1 gives index 0, page 3 gives 2,
        // page 4 gives 2 and page 0 gives -1, which the next check skips.
        int position = page;
        if (page > fragment.homeInfo.recommendlist.size()) {
            position = fragment.homeInfo.recommendlist.size() - 1;
        } else {
            position -= 1;
        }
        if (position >= 0) {
            final AdvImageBean imageBean = fragment.homeInfo.recommendlist.get(position);
            if (!TextUtils.isEmpty(imageBean.getType())) {
                if (imageBean.getType().equals("1")) {
                    // image data holds "storeId,dishId"
                    final String menuDetails = imageBean.getImageData();
                    String[] menuInfo = StringUtils.split(menuDetails, ",");
                    // Only a value that splits into exactly two parts is used: the first part goes
                    // out as storeId and the second as dishId. Any other shape opens nothing.
                    if (menuInfo != null && menuInfo.length == 2) {
                        Intent intent = new Intent(fragment.context, DishDetailsActivity.class);
                        intent.putExtra("dishId", menuInfo[1]);
                        intent.putExtra("storeId", menuInfo[0]);
                        fragment.startActivity(intent);
                    }
                } else if (imageBean.getType().equals("2")) {
                    final String imageData = imageBean.getImageData();
                    // Types 2, 3, 5 and 7 skip navigation when the image data is empty.
                    if (!TextUtils.isEmpty(imageData)) {
                        Intent intent = new Intent(fragment.context, StoreActivity.class);
                        intent.putExtra("storeId", imageData);
                        fragment.startActivity(intent);
                    }
                } else if (imageBean.getType().equals("3")) {
                    final String imageData = imageBean.getImageData();
                    if (!TextUtils.isEmpty(imageData)) {
                        Intent intent = new Intent(fragment.context, NewsDetailActivity.class);
                        intent.putExtra("newsId", imageData);
                        fragment.startActivity(intent);
                    }
                } else if (imageBean.getType().equals("4")) {
                    ((MainTabActivity) fragment.getActivity()).selectTab(1);
                } else if (imageBean.getType().equals("5")) {
                    final String imageData = imageBean.getImageData();
                    if (!TextUtils.isEmpty(imageData)) {
                        Intent intent = new Intent(fragment.context, MenuDetailsActivity.class);
                        // menuBean is sent as an empty string, so the details screen gets only the
                        // menu id.
                        intent.putExtra("menuBean", "");
                        intent.putExtra("menuId", imageData);
                        fragment.startActivity(intent);
                    }
                } else if (imageBean.getType().equals("6")) {
                    Intent intent = new Intent(fragment.context, MenuListActivity.class);
                    fragment.startActivity(intent);
                } else if (imageBean.getType().equals("7")) {
                    final String urlString = imageBean.getImageData();
                    if (!TextUtils.isEmpty(urlString)) {
                        Intent intent = new Intent(fragment.context, WebViewActivity.class);
                        intent.putExtra("url", urlString);
                        fragment.startActivity(intent);
                    }
                }
            }
        }
    }
}
