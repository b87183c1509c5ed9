/*
 * Partnership page: initConfig sets the title and turns the right title-bar slot from an icon into
 * a share text button handled by JoinUsShareListener. Nothing is loaded, and request results are
 * ignored.
 */
package com.miteto.orderapp;

import android.view.View;
import android.widget.TextView;

/**
 * 加入我们页面
 * */
public class JoinUsActivity extends BaseActivity {
    @Override
    protected void initConfig() {
        titleText = "商务合作";

        exitDirectly = true ;

        findViewById(R.id.rightIv).setVisibility(View.GONE);

        findViewById(R.id.rightTv).setVisibility(View.VISIBLE);

        ((TextView)findViewById(R.id.rightTv)).setText("分享饭小二");

        findViewById(R.id.rightTv).setOnClickListener(new JoinUsShareListener(this));

    }

    @Override
    protected void initViews() {
        setContentLayoutRes(R.layout.activity_joinus);

    }

    @Override
    protected void loadData() {}

    @Override
    protected void onRequestSuccess(String result) {

    }
}
