/*
 * Drives a full-width dropdown panel that shows one of three tag grids under a row of three tabs.
 * show builds a fresh content view, animations and popup window for the chosen tab, fills the grid
 * and hooks up the anchor, but displays nothing itself. The next anchor click drops the panel down
 * and slides it in. A second click, a tap on the panel background or any dismiss call slides it
 * back out. The popup subclass reroutes dismiss through DismissCallbackAdapter to hidePopup, and
 * dismissWindow is the real close.
 */
package com.miteto.orderapp.widget;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miteto.orderapp.OrderApplication;
import com.miteto.orderapp.R;
import com.miteto.orderapp.adapter.TagAdapter;
import com.miteto.orderapp.bean.TagBean;
import com.miteto.orderapp.payment.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class DropdownMenu {

	/**
	 * Receives the chosen tag together with the tab it came from.
	 */
	public interface TagSelectListener {

		void onTagSelected(int tabIndex, TagBean tag);
	}

	/**
	 * Called in place of the normal close whenever the popup window's dismiss runs.
	 */
	interface DismissCallback {

		void onDismiss();
	}

	private ImageView arrowView;

	private TextView titleView;

	private LinearLayout contentLayout;
	Activity activity;
	View content;

	TagSelectListener listener;
	DismissCallback dismissCallback = new DismissCallbackAdapter(this);
	DropdownPopupWindow popup;
	private TranslateAnimation showAnimation;
	int tabIndex;
	private View anchor;
	private TranslateAnimation hideAnimation;

	public DropdownMenu(Activity activity) {
		this.activity = activity;

	}

	/**
	 * 当前选中的TAB
	 */

	public void show(final int index, View anchor, TagSelectListener listener) {
		this.listener = listener;
		this.tabIndex = index;
		this.anchor = anchor;
		// A new content view is inflated on every show, so views and animations from an earlier
		// show are not reused.
		content = LayoutInflater.from(activity).inflate(
				R.layout.activity_sort, null);
		initAnimations();
		contentLayout = (LinearLayout) content
				.findViewById(R.id.content_layout);
		titleView = (TextView) content.findViewById(R.id.titleTv);
		arrowView = (ImageView) content.findViewById(R.id.downArrowIv);
		// switchTab uses the views found just above, so it has to run after those lookups.
		switchTab(index);
		popup = new DropdownPopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true, dismissCallback);

		popup.setTouchable(true);
		popup.setFocusable(true);
		popup.setOutsideTouchable(false);

		// An empty background drawable; on older Android versions a PopupWindow reacts to the back
		// key and outside touches only when it has a background.
		popup.setBackgroundDrawable(new BitmapDrawable());
		// From here on the anchor toggles the panel; show itself never displays it.
		anchor.setOnClickListener(new TogglePopupListener());
		content.setOnClickListener(new HidePopupListener());

	}

	/**
	 * The distance the panel slides: screen height minus 190 dp in pixels. With a 1920 px screen
	 * and 190 dp equal to 570 px, it moves 1350 px.
	 */
	private int getPopupHeight() {
		return OrderApplication.screenHeight - DensityUtil.dpToPx(activity, 190);
	}

	private void initAnimations() {
		// show
		showAnimation = new TranslateAnimation(0, 0, -getPopupHeight(), 0);
		showAnimation.setDuration(200);
		showAnimation.setInterpolator(new AccelerateInterpolator());
		showAnimation.setAnimationListener(new MaskFadeListener(this));

		// hide
		hideAnimation = new TranslateAnimation(0, 0, 0, -getPopupHeight());
		hideAnimation.setDuration(200);
		hideAnimation.setInterpolator(new AccelerateInterpolator());
		hideAnimation.setAnimationListener(new MaskDismissListener(this));
	}

	private void switchTab(int newTabIndex) {
		if (contentLayout == null) {
			hidePopup();
		}

		// The arrow's left margin puts it under the active tab, at 1/6, 1/2 or 5/6 of the screen
		// width, the centres of three equal tabs; a 1080 px screen gives 180, 540 and 900. Any
		// other index leaves the arrow, title and grid unchanged.
		RelativeLayout.LayoutParams arrowParams = (RelativeLayout.LayoutParams) arrowView
				.getLayoutParams();
		try {
			switch (newTabIndex) {
			case 0:// 分类排序
				arrowParams.leftMargin = OrderApplication.screenWidth / 6;
				arrowView.setLayoutParams(arrowParams);
				titleView.setText("全部分类:");
				showTypeGrid();
				break;
			case 1:// 区域排序
				arrowParams.leftMargin = OrderApplication.screenWidth / 2;
				arrowView.setLayoutParams(arrowParams);
				titleView.setText("请选择附近范围:");
				showDistanceGrid();
				break;
			case 2:// 选择
				arrowParams.leftMargin = 5 * OrderApplication.screenWidth / 6;
				arrowView.setLayoutParams(arrowParams);
				titleView.setText("消费排序:");
				showSpecialGrid();
				break;
			}
		} catch (Exception e) {
			hidePopup();
		}
	}

	public void showTypeGrid() {

		// Each grid method clears the content area first, so only one grid is present at a time.
		contentLayout.removeAllViews();

		XsGridView gridView = new XsGridView(activity);
		// Four columns for the type tags; the distance and special grids use two. All use 8 dp
		// spacing.
		gridView.setNumColumns(4);
		gridView.setVerticalScrollBarEnabled(false);
		gridView.setVerticalSpacing(DensityUtil.dpToPx(activity, 8));
		gridView.setHorizontalSpacing(DensityUtil.dpToPx(activity, 8));

		TagAdapter adapter = new TagAdapter(activity);
		List<TagBean> tags = new ArrayList<TagBean>();
		// Keys and values are paired by position, so the values array must be at least as long as
		// the keys array.
		String[] keys = activity.getResources().getStringArray(
				R.array.dishtype_key);
		String[] values = activity.getResources().getStringArray(
				R.array.dishtype_value);
		for (int x = 0; x < keys.length; x++) {
			TagBean tag = new TagBean(keys[x], values[x]);
			tags.add(tag);
		}
		adapter.setData(tags);
		gridView.setOnItemClickListener(new TagChoiceListener(this));
		gridView.setAdapter(adapter);
		contentLayout.addView(gridView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void showDistanceGrid() {

		contentLayout.removeAllViews();

		XsGridView gridView = new XsGridView(activity);
		gridView.setNumColumns(2);
		gridView.setVerticalScrollBarEnabled(false);
		gridView.setVerticalSpacing(DensityUtil.dpToPx(activity, 8));
		gridView.setHorizontalSpacing(DensityUtil.dpToPx(activity, 8));

		TagAdapter adapter = new TagAdapter(activity);
		List<TagBean> tags = new ArrayList<TagBean>();
		String[] keys = activity.getResources().getStringArray(
				R.array.distance_key);
		String[] values = activity.getResources().getStringArray(
				R.array.distance_value);
		for (int x = 0; x < keys.length; x++) {
			TagBean tag = new TagBean(keys[x], values[x]);
			tags.add(tag);
		}
		adapter.setData(tags);
		gridView.setOnItemClickListener(new TagChoiceListener(this));
		gridView.setAdapter(adapter);
		contentLayout.addView(gridView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void showSpecialGrid() {

		contentLayout.removeAllViews();

		XsGridView gridView = new XsGridView(activity);
		gridView.setNumColumns(2);
		gridView.setVerticalScrollBarEnabled(false);
		gridView.setVerticalSpacing(DensityUtil.dpToPx(activity, 8));
		gridView.setHorizontalSpacing(DensityUtil.dpToPx(activity, 8));

		TagAdapter adapter = new TagAdapter(activity);
		List<TagBean> tags = new ArrayList<TagBean>();
		String[] keys = activity.getResources().getStringArray(
				R.array.specialtype_key);
		String[] values = activity.getResources().getStringArray(
				R.array.specialtype_value);
		for (int x = 0; x < keys.length; x++) {
			TagBean tag = new TagBean(keys[x], values[x]);
			tags.add(tag);
		}
		adapter.setData(tags);
		gridView.setOnItemClickListener(new TagChoiceListener(this));
		gridView.setAdapter(adapter);
		contentLayout.addView(gridView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void hidePopup() {
		// This only starts the slide-out and never closes the window itself; it does nothing when
		// the panel is not showing.
		if (popup.isShowing()) {
			content.startAnimation(hideAnimation);
		}

	}

	private class TogglePopupListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			if (popup.isShowing()) {
				hidePopup();
			} else {
				// Drops the panel under the anchor with no offset, then plays the slide-in on the
				// content.
				popup.showAsDropDown(anchor, 0, 0);
				popup.update();
				content.startAnimation(showAnimation);
			} // end-if
		}
	}

	/**
	 * Taps that reach the content view itself, rather than a grid cell, close the panel.
	 */
	private class HidePopupListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {

			hidePopup();

		}
	}

	public class DropdownPopupWindow extends PopupWindow {

		DismissCallback callback;

		public DropdownPopupWindow(View contentView, int width, int height,
				boolean focusable, DismissCallback callback) {
			super(contentView, width, height, focusable);
			this.callback = callback;
		}

		/**
		 * Overridden so that framework dismiss calls, such as from the back key, run the hide
		 * animation instead of closing at once.
		 */
		@Override
		public void dismiss() {
			callback.onDismiss();
		}

		/**
		 * The real close, which bypasses the override above.
		 */
		public void dismissWindow() {
			super.dismiss();
		}

	}

}
