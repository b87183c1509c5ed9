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

    RecommendCallBack(AccountContentView accountcontentview) {
        accountView = accountcontentview;
    }

    @Override
    public void onSuccess(Object response) {
        String s = (String) response;
        handleResponse(s);
    }

    public void handleResponse(String s) {
        super.onSuccess(s);
        Map map = RecommendApi.fetch(s);
        if (map == null || map.size() <= 0) return;

        if (map == null || map.size() <= 0 || Integer.parseInt(map.get("code").toString()) != -1) {
            if (accountView.recommendContainer.getChildCount() > 0)
                accountView.recommendContainer.removeAllViews();
            List list = (List) map.get("data");
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    RecommendBean recommendBean = (RecommendBean) list.get(i);
                    View view1 = View.inflate(accountView.activity, R.layout.round_imageview, null);
                    CustomShapeImageView customShapeImageView = (CustomShapeImageView) view1.findViewById(R.id.headIv);
                    customShapeImageView.setDrawingCacheEnabled(true);
                    TextView textView = (TextView) view1.findViewById(R.id.dishNameTv);
                    TextView textView1 = (TextView) view1.findViewById(R.id.storeNameTv);
                    customShapeImageView.setPadding(5, 5, 5, 5);
                    customShapeImageView.setDefaultBitmap(accountView.defaultBitmap);
                    customShapeImageView.display(recommendBean.getImages(), accountView.new MySimpleDisplayer());
                    if (TextUtils.isEmpty(recommendBean.getDishName()))
                        textView.setText(recommendBean.getStoreName());
                    else
                        textView.setText(recommendBean.getDishName());
                    textView1.setText(recommendBean.getStoreName());
                    view1.setTag(recommendBean);
                    view1.setOnClickListener(accountView.recommendClickListener);
                    accountView.recommendContainer.addView(view1);
                }

            }
        }
    }

    @Override
    public void onFailure(Throwable t, int i, String s) {
        super.onFailure(t, i, s);
    }
}
