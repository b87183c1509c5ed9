/*
 * Grid view that measures to the full height of all its rows instead of a fixed, scrolling height.
 */
package com.miteto.orderapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 高度随内容展开的GridView
 */
public class XsGridView extends GridView {

	public XsGridView(Context context) {
		super(context);
	}

	public XsGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Shifting right by 2 keeps the size within the bits MeasureSpec reserves for size, so
		// AT_MOST with this huge value lets every row be measured.
		super.onMeasure(widthMeasureSpec,
				MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
