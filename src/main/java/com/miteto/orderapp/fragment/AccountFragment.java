/*
 * Account tab. It builds a title bar whose right-hand text starts sharing through
 * ShareAppClickListener, and a pull-to-refresh list with load-more turned off. An
 * AccountContentView is placed as the list's only header, with no adapter rows. onResume reloads
 * that view when the application reports a login, logout or profile change, clearing all three
 * flags first.
 */
package com.miteto.orderapp.fragment;

import android.widget.TextView;

import com.miteto.orderapp.OrderApplication;
import com.miteto.orderapp.R;
import com.miteto.orderapp.view.AccountContentView;
import com.miteto.orderapp.widget.XsListView;

/**
 * 个人中心(首页第四个tab), 同 UserInfoActivity
 */
public class AccountFragment extends BaseFrament {
	long lastRefreshTime = 0;
	XsListView listView;
	AccountContentView accountView;

	@Override
	protected void initTitle() {
		titleView = layoutInflater.inflate(R.layout.title_bar_layout, null);
		((TextView) titleView.findViewById(R.id.titleTv)).setText("个人中心");
		TextView shareTv = (TextView) titleView.findViewById(R.id.rightTv);
		shareTv.setText("分享饭小二");
		shareTv.setOnClickListener(new ShareAppClickListener(this));
	}

	@Override
	protected void initViews() {
		setContentLayoutRes(R.layout.account_fragment_layout);
		listView = (XsListView) contentView.findViewById(R.id.contentLv);
		listView.setXListViewListener(new AccountListRefreshListener(this));
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);
		listView.setScrollable(true);
		listView.setCacheTime(lastRefreshTime);
	}

	@Override
	protected void initData() {
		// The content view is given the title TextView from initTitle, so initTitle must run
		// before this.
		accountView = new AccountContentView(getActivity(), (TextView) titleView.findViewById(R.id.titleTv));
		accountView.setOnRefreshListener(new AccountContentListener(this));
		accountView.loadData();
		listView.addHeaderView(accountView.getContainer());
		// A null adapter is still set after addHeaderView because ListView draws headers through
		// the wrapper adapter it builds in setAdapter.
		listView.setAdapter(null);
	}

	@Override
	public void onResume() {
		super.onResume();
		// 登录、退出或修改了个人信息后重新加载
		OrderApplication app = (OrderApplication) getActivity().getApplication();
		// The accountView check skips resumes before initData has run; the flags are cleared
		// before refresh so each change triggers one reload.
		if (accountView != null && (app.loginStateChanged || app.loggedOut || app.userInfoChanged)) {
			app.loginStateChanged = app.loggedOut = app.userInfoChanged = false;
			accountView.refresh();
		}
	}
}
