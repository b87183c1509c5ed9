/*
 * Fragment that keeps its type in its arguments Bundle and shows a GridView whose item clicks go
 * to SearchItemClickListener.
 */
package com.miteto.orderapp.widget;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

/**
 * 搜索界面的一页
 */
public class SearchFragment extends Fragment {
	String type;

	// 界面重建时由系统调用, type 从参数中取回
	public SearchFragment() {
	}

	public SearchFragment(String type) {
		this.type = type;
		Bundle args = new Bundle();
		args.putString("type", type);
		setArguments(args);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// type is read back from the arguments, so a fragment rebuilt through the no-argument
		// constructor still recovers it.
		type = getArguments().getString("type");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		GridView gridView = new GridView(getActivity());
		gridView.setOnItemClickListener(new SearchItemClickListener(this));
		return gridView;
	}
}
