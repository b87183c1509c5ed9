/*
 * One list is kept under two field names, dataList and items. setData reassigns both, the aliases
 * funnel into setData, addData or clear, and each of these calls notifyDataSetChanged. Subclasses
 * bind rows from dataList in getView.
 */
package com.miteto.orderapp.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类:dataList与items是同一个列表,两组方法名操作的都是它
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
	public Context context;
	protected List<T> dataList = new ArrayList<T>();
	/**
	 * Must be reassigned together with dataList; assigning only one would split the two names
	 * apart.
	 */
	protected List<T> items = dataList;
	private ProgressDialog progressDialog;

	public BaseListAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		// A list set to null through setData counts as empty.
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public Object getItem(int position) {
		// No null or range check, so position must be below getCount.
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** 直接使用传入的列表(不复制) */
	public void setData(List<T> data) {
		// Null is accepted here: getCount then reports 0, and addData replaces it with a new list.
		dataList = data;
		items = data;
		notifyDataSetChanged();
	}

	public void setDataList(List<T> data) {
		setData(data);
	}

	public void setItems(List<T> data) {
		setData(data);
	}

	public void addData(List<T> data) {
		// Recovers from setData(null) with a new list, so the append has a target.
		if (dataList == null) {
			dataList = new ArrayList<T>();
			items = dataList;
		}
		if (data != null) {
			// Appends in place, so a list the caller passed to setData grows as well.
			dataList.addAll(data);
		}
		notifyDataSetChanged();
	}

	public void appendItems(List<T> data) {
		addData(data);
	}

	public void addAll(List<T> data) {
		addData(data);
	}

	/**
	 * Both getters return the live list, not a copy.
	 */
	public List<T> getData() {
		return dataList;
	}

	public List<T> getItems() {
		return dataList;
	}

	/** 换成新的空列表,不清空调用者传入的列表 */
	public void clear() {
		setData(new ArrayList<T>());
	}

	public void clearItems() {
		clear();
	}

	public void clearData() {
		clear();
	}

	public ProgressDialog getProgressDialog() {
		// Created lazily on the first call and reused afterwards.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(context);
		}
		return progressDialog;
	}

	public void dismissProgressDialog() {
		// Does nothing when the dialog was never created or is not showing.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
}
