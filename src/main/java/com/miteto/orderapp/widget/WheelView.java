/*
 * Draws a vertical wheel picker: rows from a WheelAdapter are painted around a highlighted centre
 * band, with the current item in a larger black paint. Touch goes to a GestureDetector and, on a
 * release the detector does not handle, to justify. Scrolling is kept as currentItem plus a pixel
 * scrollingOffset; doScroll moves whole items into currentItem and keeps the remainder, and
 * justify starts the Scroller towards the nearest whole item through the animation handler. With
 * isCyclic, indices wrap around the adapter count; without it, they are clamped to its ends.
 */
package com.miteto.orderapp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.miteto.orderapp.R;

/**
 * 滚轮选择器 (选择时间等), 项目由 {@link WheelAdapter} 提供.
 */
public class WheelView extends View {
	private static final int SCROLL_DURATION = 400;

	WheelAdapter adapter;
	int currentItem;
	/**
	 * Always reduced by doScroll to less than one item height except at the clamped ends of a
	 * non-cyclic list.
	 */
	int scrollingOffset; // 滚动中的偏移, 正值表示项目向下移
	boolean isScrollingPerformed;
	boolean isCyclic;
	int lastScrollY;
	Scroller scroller;
	final Handler animationHandler = new WheelScrollHandler(this);
	private int visibleItems = 5;
	private final int itemHeight;
	private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Drawable centerDrawable;
	private final GestureDetector gestureDetector;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		float density = getResources().getDisplayMetrics().density;
		// Each row is 40dp; the same value also sets the horizontal padding added in onMeasure.
		itemHeight = (int) (40 * density);
		itemPaint.setTextSize(16 * density);
		itemPaint.setColor(Color.GRAY);
		itemPaint.setTextAlign(Paint.Align.CENTER);
		valuePaint.setTextSize(18 * density);
		valuePaint.setColor(Color.BLACK);
		valuePaint.setTextAlign(Paint.Align.CENTER);
		setBackgroundResource(R.drawable.wheel_bg);
		centerDrawable = getResources().getDrawable(R.drawable.wheel_val);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new WheelGestureListener(this));
		gestureDetector.setIsLongpressEnabled(false);
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		scrollingOffset = 0;
		requestLayout();
		invalidate();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	public void setCyclic(boolean cyclic) {
		isCyclic = cyclic;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Out-of-range indices are ignored when not cyclic and wrapped when cyclic. The offset is
	 * reset only when the item actually changes.
	 */
	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		if (isCyclic) {
			index = wrap(index, count);
		} else if (index < 0 || index >= count) {
			return;
		}
		if (index != currentItem) {
			scrollingOffset = 0;
			currentItem = index;
			invalidate();
		}
	}

	// 循环时把下标折回 [0, count)
	private static int wrap(int index, int count) {
		// Java's % keeps the sign of the left operand, so count is added back: wrap(-1, 5) gives
		// (-1 + 5) % 5 = 4.
		return (index % count + count) % count;
	}

	int getItemHeight() {
		return itemHeight;
	}

	/**
	 * Returns null for indices past either end of a non-cyclic list, which onDraw treats as an
	 * empty row.
	 */
	private String getItemText(int index) {
		int count = adapter.getItemsCount();
		if (isCyclic && count > 0) {
			index = wrap(index, count);
		} else if (index < 0 || index >= count) {
			return null;
		}
		return adapter.getItem(index);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getSuggestedMinimumWidth();
		if (adapter != null) {
			for (int i = 0; i < adapter.getItemsCount(); i++) {
				String text = adapter.getItem(i);
				if (text != null) {
					// Width fits the widest item in the value paint plus one item height of margin
					// on each side.
					width = Math.max(width, (int) valuePaint.measureText(text) + 2 * itemHeight);
				}
			}
		}
		// Height requested is one item height per visible row, such as 5 × 40dp = 200dp.
		setMeasuredDimension(resolveSize(width, widthMeasureSpec),
				resolveSize(itemHeight * visibleItems, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int centerY = getHeight() / 2;
		centerDrawable.setBounds(0, centerY - itemHeight / 2, getWidth(), centerY + itemHeight / 2);
		centerDrawable.draw(canvas);
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		// One extra row is drawn beyond each side of the visible half, so rows sliding in during a
		// scroll are already painted: 5 visible items draw rows -3 to 3.
		int half = visibleItems / 2 + 1;
		for (int i = -half; i <= half; i++) {
			String text = getItemText(currentItem + i);
			if (text != null) {
				Paint paint = i == 0 ? valuePaint : itemPaint;
				// Subtracting the mean of ascent and descent centres the text's glyphs on the
				// row's middle line instead of putting the baseline there.
				float y = centerY + i * itemHeight + scrollingOffset - (paint.ascent() + paint.descent()) / 2;
				canvas.drawText(text, getWidth() / 2f, y, paint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null) {
			return true;
		}
		// Every event is consumed. A release the gesture detector did not handle, such as one that
		// did not start a fling, snaps the wheel to the nearest item.
		if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
			justify();
		}
		return true;
	}

	/** 滚动 delta 像素, 越过整项时换当前项 */
	void doScroll(int delta) {
		int count = adapter.getItemsCount();
		if (count == 0) {
			return;
		}
		// Whole items crossed move currentItem, and the rest stays as offset. With a 40 px row,
		// current item 5 and a 90 px downward drag, steps is 2, the item becomes 3 and 10 px
		// remain. Non-cyclic lists clamp instead: from item 1, the same drag stops at item 0, with
		// 50 px still left over.
		scrollingOffset += delta;
		int steps = scrollingOffset / itemHeight;
		int pos = currentItem - steps;
		if (isCyclic) {
			pos = wrap(pos, count);
		} else if (pos < 0) {
			steps = currentItem;
			pos = 0;
		} else if (pos >= count) {
			steps = currentItem - count + 1;
			pos = count - 1;
		}
		// setCurrentItem resets scrollingOffset, so the value is saved and the remainder
		// recomputed afterwards.
		int offset = scrollingOffset;
		setCurrentItem(pos);
		scrollingOffset = offset - steps * itemHeight;
		invalidate();
	}

	/** 滚到最近的整项 */
	void justify() {
		if (adapter == null) {
			return;
		}
		lastScrollY = 0;
		int offset = scrollingOffset;
		// Snapping to a neighbour is allowed only if one exists in that direction. A positive
		// offset would reach the previous item, and a negative one the next.
		boolean canMove = isCyclic || (offset > 0 ? currentItem > 0 : currentItem < adapter.getItemsCount() - 1);
		// Past half an item, the offset is turned toward the neighbour: 25 px with a 40 px item
		// becomes -15.
		if (canMove && Math.abs(offset) > itemHeight / 2) {
			offset += offset > 0 ? -itemHeight : itemHeight;
		}
		// An offset of one pixel or less counts as aligned and ends scrolling at once.
		if (Math.abs(offset) > 1) {
			scroller.startScroll(0, 0, 0, offset, SCROLL_DURATION);
			setNextMessage(1);
		} else {
			finishScrolling();
		}
	}

	void startScrolling() {
		isScrollingPerformed = true;
	}

	void finishScrolling() {
		isScrollingPerformed = false;
		invalidate();
	}

	void clearMessages() {
		animationHandler.removeMessages(0);
		animationHandler.removeMessages(1);
	}

	/** 0: 惯性滚动, 1: 对齐 */
	void setNextMessage(int message) {
		clearMessages();
		animationHandler.sendEmptyMessage(message);
	}
}
