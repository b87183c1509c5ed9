/*
 * Fills the account view's recommendation strip from a server reply. Each RecommendBean in the
 * parsed list becomes one inflated round-image item, tagged with its bean and wired to the shared
 * recommendClickListener. Views already in the container are removed first, so each successful
 * reply replaces the strip. Failures go only to the superclass.
 */
package com.miteto.orderapp.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.miteto.orderapp.R;
import com.miteto.orderapp.bean.RecommendBean;
import com.miteto.orderapp.api.RecommendApi;
import com.miteto.orderapp.shapedimg.CustomShapeImageView;

import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

class RecommendCallBack extends AjaxCallBack {
    final AccountContentView accountView;

    RecommendCallBack(AccountContentView accountView) {
        this.accountView = accountView;
    }

    @Override
    public void onSuccess(Object response) {
        handleResponse((String) response);
    }

    public void handleResponse(String response) {
        super.onSuccess(response);
        Map map = RecommendApi.fetch(response);
        // A null or empty parse result leaves the current strip untouched.
        if (map == null || map.size() <= 0) return;

        // Only a code other than -1 rebuilds the strip; with -1 the current items stay.
        if (map == null || map.size() <= 0 || Integer.parseInt(map.get("code").toString()) != -1) {
            if (accountView.recommendContainer.getChildCount() > 0)
                accountView.recommendContainer.removeAllViews();
            // If data is null the strip has already been emptied and nothing is added.
            List list = (List) map.get("data");
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    RecommendBean recommendBean = (RecommendBean) list.get(i);
                    View itemView = View.inflate(accountView.activity, R.layout.round_imageview, null);
                    CustomShapeImageView headImageView = (CustomShapeImageView) itemView.findViewById(R.id.headIv);
                    headImageView.setDrawingCacheEnabled(true);
                    TextView dishNameView = (TextView) itemView.findViewById(R.id.dishNameTv);
                    TextView storeNameView = (TextView) itemView.findViewById(R.id.storeNameTv);
                    headImageView.setPadding(5, 5, 5, 5);
                    headImageView.setDefaultBitmap(accountView.defaultBitmap);
                    headImageView.display(recommendBean.getImages(), accountView.new MySimpleDisplayer());
                    // When the dish name is empty the store name is used instead, so a store-only
                    // recommendation shows the store name on both lines.
                    if (TextUtils.isEmpty(recommendBean.getDishName()))
                        dishNameView.setText(recommendBean.getStoreName());
                    else
                        dishNameView.setText(recommendBean.getDishName());
                    storeNameView.setText(recommendBean.getStoreName());
                    // The bean is stored as the view's tag so the shared click listener can read
                    // it back.
                    itemView.setTag(recommendBean);
                    itemView.setOnClickListener(accountView.recommendClickListener);
                    accountView.recommendContainer.addView(itemView);
                }

            }
        }
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
    }
}
