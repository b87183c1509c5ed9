/*
 * Shows a list of titles in a popup window dropped below an anchor view. Each call to show builds
 * a new list, adapter and window, optionally caps the list height and displays the window at once.
 * After that the anchor toggles the window, and the list's back-key listener closes it. isShowing
 * and hide work before the first show, since both check for a null window.
 */
package com.miteto.orderapp.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;

import com.miteto.orderapp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PopupListMenu {
	/** 上下文 */
	private Context context;
	/** 显示菜单 */
	PopupWindow popupWindow;
	private View anchor;
	/** 最大高度 */
	private int maxHeight;

	private class ShowPopupListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			} else {
				// The window drops 5 px below the anchor's bottom edge.
				popupWindow.showAsDropDown(anchor, 0, 5);
				popupWindow.update();
			} // end-if
		}

	} // end-class

	/**
	 * A maxHeight of -1 turns off the height cap; any other value is a pixel limit passed to
	 * limitHeight.
	 */
	public PopupListMenu(Context context, int maxHeight) {
		this.context = context;
		this.maxHeight = maxHeight;
	}

	public void show(int[] icons, String[] titles,
			AdapterView.OnItemClickListener listener, View anchor) {
		// Nothing is built or shown for a null or empty title list.
		if (titles == null || titles.length == 0) {
			return;
		}

		this.anchor = anchor; // 触发源

		View contentView = LayoutInflater.from(context).inflate(
				R.layout.popup_content, null);
		ListView dataLv = (ListView) contentView.findViewById(R.id.dataLv);
		bindItems(dataLv, icons, titles, listener);
		if (maxHeight != -1) {
			limitHeight(dataLv, maxHeight);
		}

		// The window is 300 px wider than the anchor and as tall as its content; a 200 px anchor
		// gives 500 px.
		popupWindow = new PopupWindow(contentView, anchor.getWidth() + 300,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		// Each later anchor click switches the window between shown and closed.
		anchor.setOnClickListener(new ShowPopupListener());
		attachKeyListener(dataLv);

		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		} else {
			popupWindow.showAsDropDown(anchor, 0, 5);
			popupWindow.update();
		} // end-if
	}

	/** 绑定一列表项 */
	private void bindItems(ListView lv, int[] icons, String[] titles,
			AdapterView.OnItemClickListener listener) {
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		// One row map per title. Icons, when given, are read with the same index, so the icons
		// array must be at least as long as titles. Only the text key is bound to a view in the
		// row layout.
		for (int i = 0; i < titles.length; i++) {
			Map<String, Object> item = new HashMap<String, Object>();
			if (icons != null && icons.length != 0) {
				item.put("icon", icons[i]);
			}
			if (titles != null && titles.length != 0) {
				item.put("text", titles[i]);
			}
			items.add(item);
		} // end-for

		SimpleAdapter adapter = new SimpleAdapter(context, items,
				R.layout.popup_listitem, new String[] { "text" },
				new int[] { R.id.titleTv });
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(listener);
	}

	/** 菜单是否正在显示 */
	public boolean isShowing() {
		return popupWindow == null ? false : popupWindow.isShowing();
	}

	/** 隐藏菜单 */
	public void hide() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		} // end-if
	}

	/** 监听按键 */
	private void attachKeyListener(View lv) {
		lv.setOnKeyListener(new PopupKeyListener(this));
	}

	private void limitHeight(ListView dataLv, int maxHeight) {
		ListAdapter listAdapter = dataLv.getAdapter();
		if (listAdapter == null) {
			return;
		} // end-if
		int count = listAdapter.getCount();
		int totalHeight = 0;
		// Each row is measured with no size constraint, which gives its natural height.
		for (int i = 0; i < count; i++) {
			View listItem = listAdapter.getView(i, null, dataLv);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		} // end-for

		ViewGroup.LayoutParams params = dataLv.getLayoutParams();
		// Dividers sit only between rows, hence count minus one. Example: 6 rows of 100 px with 1
		// px dividers give 605; a cap of 700 keeps 605.
		int altHeight = totalHeight
				+ (dataLv.getDividerHeight() * (listAdapter.getCount() - 1));
		// Over the cap, the height is set 75 px below the cap rather than to it; with a cap of 500
		// the example above gets 425.
		if (altHeight > maxHeight) {
			params.height = maxHeight - 75;
		} else {
			params.height = altHeight;
		} // end-if
		dataLv.setLayoutParams(params);
	}
} // end-class
