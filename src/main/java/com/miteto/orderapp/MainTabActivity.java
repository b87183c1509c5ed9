package com.miteto.orderapp;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.miteto.orderapp.bean.DishBean;
import com.miteto.orderapp.api.DishRepository;
import com.miteto.orderapp.fragment.AccountFragment;
import com.miteto.orderapp.fragment.DishCartFragment;
import com.miteto.orderapp.fragment.DishStrategyFragment;
import com.miteto.orderapp.fragment.MainFragment;
import com.miteto.orderapp.payment.AppConfig;

import java.util.List;

public class MainTabActivity extends BaseActivity {
	public static int selectedTab = 0;
	public int[] tabIds = new int[] { 0, 1, 2, 3 };// tab序号
	public int tabCount = tabIds.length;// 菜单tab总数
	private LinearLayout navBar;
	private ImageView[] tabIcons;
	private FragmentManager fragmentManager;
	private Handler handler = new MainTabHandler(this);

	@Override
	protected void initConfig() {
		hideTitleBar = true;
		String strScanStoreId = prefHelper.getString("scan_storeid", "");
		if (!strScanStoreId.equals("")) {
			Intent intent = new Intent(activity, StoreActivity.class);
			intent.putExtra("storeId", strScanStoreId);
			startActivity(intent);
			finish();
		}
		
		
	}

	private void initFragmentManager() {
		fragmentManager = getSupportFragmentManager();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 10001) {
			Fragment fragment = getOrCreateFragment(0);
			fragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void initViews() {
		setContentLayoutRes(R.layout.activity_maintab);
		navBar = (LinearLayout) findViewById(R.id.nav_bar);
		setupTabs();
		selectedTab = 0;
		tabIcons[selectedTab].setSelected(true);
		initFragmentManager();
		handler.removeMessages(1);
		handler.sendEmptyMessage(1);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 看看购物车，如果有东西，把购物车图标设为红色
		String userId = prefHelper.getString(AppConfig.ConfigKeys.USER_ID, "-1");
		DishRepository dishRepository = new DishRepository(db);
		List<DishBean> dishes = dishRepository.findDishesByUser(userId);
		if (dishes == null || dishes.size() <= 0) {
			tabIcons[2].setImageResource(R.drawable.tab_cart);
		} else {
			tabIcons[2].setImageResource(R.drawable.tab_cart_red);
		}
	}

	public void updateCartIcon(boolean hasItems) {
		if (hasItems) {
			tabIcons[2].setImageResource(R.drawable.tab_cart_red);
		} else {
			tabIcons[2].setImageResource(R.drawable.tab_cart);
		}
	}

	@Override
	protected void loadData() {

	}

	/**
	 * 设置各个菜单tab事件
	 */
	private void setupTabs() {
		TabClickListener tabClick = new TabClickListener();
		tabIcons = new ImageView[tabCount];

		for (int i = 0; i < tabCount; i++) {
			tabIcons[i] = (ImageView) navBar.getChildAt(i);
			tabIcons[i].setImageResource(getTabIcon(i));
			tabIcons[i].setOnClickListener(tabClick);
		}
	}

	private class TabClickListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			for (int i = 0; i < tabCount; i++) {
				if (view == tabIcons[i] && selectedTab != i) {
					selectedTab = i;
					handler.removeMessages(1);
					handler.sendEmptyMessage(1);
				}

				if (view == tabIcons[i] && selectedTab == i) {
					tabIcons[i].setSelected(true);
				} else {
					tabIcons[i].setSelected(false);
				}
			}
		}

	}

	private int getTabIcon(int curTab) {
		int resId = -1;

		switch (curTab) {
		case 0:
			resId = R.drawable.tab_home;
			break;

		case 1:
			resId = R.drawable.tab_store;
			break;

		case 2:
			resId = R.drawable.tab_cart;
			break;
		case 3:
			resId = R.drawable.tab_account;
			break;
		default:
			break;
		}

		return resId;
	}

	void showHideFragment(Fragment fragment) {
		if (fragment != null) {
			hideAllFragments();
			fragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss();
		}
	}

	/**
	 * 隐藏所有的Fragment
	 */
	private void hideAllFragments() {
		if (fragmentManager == null) {
			initFragmentManager();
		}
		FragmentTransaction ft = fragmentManager.beginTransaction();
		for (int i : tabIds) {
			String tag = getTabTag(i);
			if (fragmentManager.findFragmentByTag(tag) != null) {
				ft.hide(fragmentManager.findFragmentByTag(tag));
			}
		}
		ft.commitAllowingStateLoss();
	}

	/**
	 * 获取不存在的Fragment，如果存在的话，则返回
	 */
	public Fragment getOrCreateFragment(int index) {
		if (fragmentManager == null) {
			initFragmentManager();
		}
		String tag = getTabTag(index);
		String className = getFragmentClassName(index);
		if (fragmentManager.findFragmentByTag(tag) == null) {
			addFragment(className, tag);
		}
		return fragmentManager.findFragmentByTag(tag);
	}

	private String getTabTag(int index) {
		String tag = null;
		switch (index) {
		case 0:
			tag = "HOME";
			break;
		case 1:
			tag = "STORE_LIST";
			break;
		case 2:
			tag = "CART_LOGIN";
			break;
		case 3:
			tag = "ACCOUNT";
			break;
		default:
			break;
		}
		return tag;
	}

	private String getFragmentClassName(int index) {
		String className = null;
		switch (index) {
		case 0:
			className = MainFragment.class.getName();
			break;
		case 1:
			className = DishStrategyFragment.class.getName();
			break;
		case 2:
			className = DishCartFragment.class.getName();
			break;
		case 3:
			className = AccountFragment.class.getName();
			break;
		default:
			break;
		}
		return className;
	}

	public void addFragment(String className, String tag) {
		Fragment fragment = Fragment.instantiate(getBaseContext(), className);
		fragmentManager.beginTransaction().add(R.id.content_pager, fragment, tag).commitAllowingStateLoss();
		fragmentManager.executePendingTransactions();
	}

	public void selectTab(int index) {
		for (int i = 0; i < tabCount; i++) {
			if (tabIcons[index] == tabIcons[i] && selectedTab != i) {
				selectedTab = index;
				handler.removeMessages(1);
				handler.sendEmptyMessage(1);
			}

			if (tabIcons[index] == tabIcons[i] && selectedTab == i) {
				tabIcons[i].setSelected(true);
			} else {
				tabIcons[i].setSelected(false);
			}
		}
	}
}
