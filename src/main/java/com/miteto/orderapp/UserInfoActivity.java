/*
 * Personal-centre screen: a pull-to-refresh list whose only content is an AccountContentView
 * header, with a share text button in the title bar. Account data loads in loadData and again on
 * resume whenever the application's userInfoChanged flag is set.
 */
package com.miteto.orderapp;

import android.view.View;
import android.widget.TextView;

import com.miteto.orderapp.view.AccountContentView;
import com.miteto.orderapp.widget.XsListView;

/**
 * 个人中心-个人信息页面
 */
public class UserInfoActivity extends BaseActivity {
	AccountContentView accountView;
	XsListView listView;
	/**
	 * Handed to the list as its cache time and never changed here.
	 */
	long cacheTime = 0;

	@Override
	protected void initConfig() {
		titleText = "个人中心";
		findViewById(R.id.rightIv).setVisibility(View.GONE);
		findViewById(R.id.rightTv).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.rightTv)).setText("分享饭小二");
		findViewById(R.id.rightTv)
				.setOnClickListener(new ShareAppListener(this));
		exitDirectly = true;
	}

	@Override
	protected void initViews() {
		setContentLayoutRes(R.layout.account_fragment_layout);
		listView = (XsListView) contentView.findViewById(R.id.contentLv);
		listView.setXListViewListener(new UserInfoListListener(this));
		listView.setPullRefreshEnable(true);
		// Pull-up loading is off because the list has no items of its own.
		listView.setPullLoadEnable(false);
		listView.setScrollable(true);

		listView.setCacheTime(cacheTime);
	}

	@Override
	protected void loadData() {
		accountView = new AccountContentView(activity,
				(TextView) findViewById(R.id.titleTv));
		accountView.loadData();
		accountView.setOnRefreshListener(new AccountRefreshListener(this));
		listView.addHeaderView(accountView.getContainer());
		// A null adapter leaves the account header as the only list content.
		listView.setAdapter(null);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The flag is reset after the reload, so each change causes exactly one refresh on resume.
		if (app.userInfoChanged) {
			accountView.loadData();
			app.userInfoChanged = false;
		}
	}
}
