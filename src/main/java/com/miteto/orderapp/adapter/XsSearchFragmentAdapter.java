/*
 * Pager adapter with four search pages, each a new SearchFragment given its page index as a
 * string, so page 2 gets "2".
 */
package com.miteto.orderapp.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.miteto.orderapp.widget.SearchFragment;

/**
 * 搜索界面Fragment适配器
 */
public class XsSearchFragmentAdapter extends FragmentPagerAdapter {

	@Override
	public Fragment getItem(int position) {
		return new SearchFragment(String.valueOf(position));
	}

	@Override
	public int getCount() {
		return 4;
	}

	/**
	 * Protected, so only this package or subclasses can create it.
	 */
	protected XsSearchFragmentAdapter(FragmentManager fm) {
		super(fm);
	}

}
