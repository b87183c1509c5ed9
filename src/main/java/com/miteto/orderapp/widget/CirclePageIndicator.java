/*
 * Draws one dot per ViewPager page plus a filled dot for the current page. setViewPager makes this
 * view the pager's page change listener; the scroll callbacks store page, offset and state, and
 * onDraw reads them. Colours, radius, orientation, centering and snap come from attributes, with
 * defaults from resources. Dot centers are three radii apart along the long axis. With snap, the
 * filled dot jumps between pages instead of sliding with the scroll, and onMeasure sizes the view
 * to fit the dots plus padding.
 */
package com.miteto.orderapp.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.miteto.orderapp.R;

/**
 * 圆点页码指示器, 跟随 ViewPager 翻页.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
	/**
	 * pagePaint fills each page dot, strokePaint outlines it, and fillPaint draws the current-page
	 * dot on top.
	 */
	private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float radius;
	private final int orientation;
	private final boolean centered;
	private final boolean snap;
	private ViewPager viewPager;
	private int currentPage;
	/**
	 * Last selected page, where the filled dot sits when snap is on.
	 */
	private int snapPage;
	/**
	 * Fraction from 0 to 1 of the scroll from currentPage toward the next page.
	 */
	private float pageOffset;
	private int scrollState;

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		Resources res = getResources();
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CirclePageIndicator);
		orientation = a.getInt(R.styleable.CirclePageIndicator_android_orientation,
				res.getInteger(R.integer.default_circle_indicator_orientation));
		centered = a.getBoolean(R.styleable.CirclePageIndicator_centered,
				res.getBoolean(R.bool.default_circle_indicator_centered));
		snap = a.getBoolean(R.styleable.CirclePageIndicator_snap, res.getBoolean(R.bool.default_circle_indicator_snap));
		radius = a.getDimension(R.styleable.CirclePageIndicator_radius,
				res.getDimension(R.dimen.default_circle_indicator_radius));
		pagePaint.setStyle(Paint.Style.FILL);
		pagePaint.setColor(a.getColor(R.styleable.CirclePageIndicator_pageColor,
				res.getColor(R.color.default_circle_indicator_page_color)));
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setColor(a.getColor(R.styleable.CirclePageIndicator_strokeColor,
				res.getColor(R.color.default_circle_indicator_stroke_color)));
		strokePaint.setStrokeWidth(a.getDimension(R.styleable.CirclePageIndicator_strokeWidth,
				res.getDimension(R.dimen.default_circle_indicator_stroke_width)));
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(a.getColor(R.styleable.CirclePageIndicator_fillColor,
				res.getColor(R.color.default_circle_indicator_fill_color)));
		a.recycle();
	}

	public void setViewPager(ViewPager pager) {
		viewPager = pager;
		// ViewPager keeps one listener through setOnPageChangeListener, so this replaces any
		// listener set there before.
		viewPager.setOnPageChangeListener(this);
		currentPage = snapPage = pager.getCurrentItem();
		// The page count can change the measured size, so layout is requested as well as a redraw.
		requestLayout();
		invalidate();
	}

	private int getCount() {
		// No pager or no adapter counts as zero pages: nothing is drawn, and onMeasure asks only
		// for padding along the long axis.
		return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
	}

	private boolean isHorizontal() {
		return orientation == LinearLayout.HORIZONTAL;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getCount();
		if (count == 0) {
			return;
		}
		boolean horizontal = isHorizontal();
		int longSize = horizontal ? getWidth() : getHeight();
		int longBefore = horizontal ? getPaddingLeft() : getPaddingTop();
		int longAfter = horizontal ? getPaddingRight() : getPaddingBottom();
		int shortBefore = horizontal ? getPaddingTop() : getPaddingLeft();
		float step = radius * 3; // 圆心间距
		float longOffset = longBefore + radius;
		if (centered) {
			// Example: 4 dots with radius 5 give step 15 and span 3 * 15 + 10 = 55. In a 200-pixel
			// view with 10 pixels of padding on each side, the first center is at 10 + 5 + (180 -
			// 55) / 2 = 77.5.
			float span = (count - 1) * step + 2 * radius;
			longOffset += (longSize - longBefore - longAfter - span) / 2;
		}
		// Half the stroke width is added so the outline is not cut off at the top or left edge.
		float shortOffset = shortBefore + radius + strokePaint.getStrokeWidth() / 2;
		for (int i = 0; i < count; i++) {
			float l = longOffset + i * step;
			// A page colour with alpha 0 skips the fills, and a stroke width of 0 skips the
			// outlines.
			if (pagePaint.getAlpha() > 0) {
				drawDot(canvas, horizontal, l, shortOffset, pagePaint);
			}
			if (strokePaint.getStrokeWidth() > 0) {
				drawDot(canvas, horizontal, l, shortOffset, strokePaint);
			}
		}
		// Without snap, the dot sits between pages. Example: page 1 scrolled 0.4 draws at position
		// 1.4, 0.4 of a step past the second dot.
		float position = snap ? snapPage : currentPage + pageOffset;
		drawDot(canvas, horizontal, longOffset + position * step, shortOffset, fillPaint);
	}

	private void drawDot(Canvas canvas, boolean horizontal, float l, float s, Paint paint) {
		if (horizontal) {
			canvas.drawCircle(l, s, radius, paint);
		} else {
			canvas.drawCircle(s, l, radius, paint);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = getCount();
		// Equals the onDraw span, (count - 1) * 3r + 2r, plus 1. Example: 4 pages with radius 5
		// give 60 - 5 + 1 = 56.
		int dots = count == 0 ? 0 : (int) (count * 3 * radius - radius + 1); // 各圆点所占长度
		// Across the dots: diameter plus stroke width plus 1.
		int shortSize = (int) (2 * radius + strokePaint.getStrokeWidth() + 1);
		int horizontalPadding = getPaddingLeft() + getPaddingRight();
		int verticalPadding = getPaddingTop() + getPaddingBottom();
		if (isHorizontal()) {
			// resolveSize keeps the wanted size unless the parent's measure spec sets an exact
			// size or caps it lower.
			setMeasuredDimension(resolveSize(dots + horizontalPadding, widthMeasureSpec),
					resolveSize(shortSize + verticalPadding, heightMeasureSpec));
		} else {
			setMeasuredDimension(resolveSize(shortSize + horizontalPadding, widthMeasureSpec),
					resolveSize(dots + verticalPadding, heightMeasureSpec));
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		currentPage = position;
		pageOffset = positionOffset;
		invalidate();
	}

	@Override
	public void onPageSelected(int position) {
		// Without snap, a selection during a scroll leaves currentPage to onPageScrolled so the
		// dot keeps sliding; when the pager is idle, the dot moves at once.
		if (snap || scrollState == ViewPager.SCROLL_STATE_IDLE) {
			currentPage = position;
			pageOffset = 0;
		}
		snapPage = position;
		invalidate();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// Kept only for the idle check in onPageSelected.
		scrollState = state;
	}
}
