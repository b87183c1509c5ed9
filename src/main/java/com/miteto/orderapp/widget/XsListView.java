/*
 * Wraps a ListView with a pull-down header and a load-more footer. Touch moves resize the header
 * at the top or the footer margin at the bottom, damped by 1.8. Other touch actions start a
 * ReleaseCheckTask on a new thread. startRefresh and startLoadMore set the busy flags and call the
 * RefreshListener. The owner ends them with stopRefresh, stopLoadMore or onLoadComplete. The
 * footer shows only when loading more is enabled and the adapter has rows; a registered data
 * observer keeps this up to date.
 */
package com.miteto.orderapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.miteto.orderapp.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 下拉刷新、上拉(点击)加载更多的ListView
 */
public class XsListView extends ListView implements AbsListView.OnScrollListener {

	public interface RefreshListener {
		void onRefresh(XsListView listView);

		void onLoadMore(XsListView listView);
	}

	/**
	 * -1 means no touch position is stored yet.
	 */
	float lastY = -1;
	XsListViewHeader header;
	View headerContent;
	int headerHeight;
	XsListViewFooter footer;
	boolean pendingRefresh = false;
	boolean refreshEnabled = true;
	boolean loadMoreEnabled = false;
	boolean refreshing = false;
	boolean loadingMore = false;
	RefreshListener refreshListener;
	/**
	 * Updated from onScroll; the footer pull is allowed only when the last visible position equals
	 * totalItemCount - 1.
	 */
	int totalItemCount;
	private boolean scrollable = true;
	private ListAdapter adapter;
	private final ListDataObserver dataObserver = new ListDataObserver(this);

	public XsListView(Context context) {
		super(context);
		init(context);
	}

	public XsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XsListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		// The list is its own scroll listener, which is what keeps totalItemCount current.
		super.setOnScrollListener(this);
		header = new XsListViewHeader(context);
		headerContent = header.findViewById(R.id.xlistview_header_content);
		addHeaderView(header, null, false);
		footer = new XsListViewFooter(context);
		footer.hide();
		// Added as non-selectable header and footer, so they count in totalItemCount but cannot be
		// clicked as items.
		addFooterView(footer, null, false);
		getViewTreeObserver().addOnGlobalLayoutListener(new ListViewLayoutListener(this));
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The observer is moved from the old adapter to the new one, so one adapter never calls it
		// after being replaced.
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(dataObserver);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(dataObserver);
		}
		super.setAdapter(adapter);
		onDataSetChanged();
	}

	public void setXListViewListener(RefreshListener listener) {
		refreshListener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		refreshEnabled = enable;
		headerContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
	}

	public void setPullLoadEnable(boolean enable) {
		loadMoreEnabled = enable;
		if (enable) {
			loadingMore = false;
			footer.setState(0);
			footer.setOnClickListener(new ListFooterClickListener(this));
			onDataSetChanged();
		} else {
			footer.hide();
			footer.setOnClickListener(null);
		}
	}

	public void setScrollable(boolean scrollable) {
		this.scrollable = scrollable;
	}

	public void setCacheTime(long time) {
		setSuccRefreshTime(time);
	}

	/** 显示上次刷新时间 */
	public void setSuccRefreshTime(long time) {
		if (time <= 0) {
			header.timeView.setText(R.string.xlistview_header_no_time);
		} else {
			// Formatted as month-day hour:minute in the default time zone; zero or negative times
			// show the no-time text.
			header.timeView.setText(new SimpleDateFormat("MM-dd HH:mm")
					.format(new Date(time)));
		}
	}

	/** 显示刷新头部并通知刷新;头部高度未量出时,布局后再显示 */
	public void startRefresh() {
		// Until headerHeight is known it is 0, so the header shows at zero height and
		// pendingRefresh records that a refresh is still waiting to be shown.
		if (headerHeight == 0) {
			pendingRefresh = true;
		}
		header.setState(2);
		header.setVisiableHeight(headerHeight);
		setSelection(0);
		// The listener is called only when not already refreshing, so repeated calls give one
		// onRefresh.
		if (!refreshing) {
			refreshing = true;
			if (refreshListener != null) {
				refreshListener.onRefresh(this);
			}
		}
	}

	public void autoRefresh() {
		startRefresh();
	}

	public void stopRefresh() {
		pendingRefresh = false;
		// The header reset is started only when a refresh was active; pendingRefresh is cleared in
		// any case.
		if (refreshing) {
			refreshing = false;
			new Thread(new HeaderResetTask(this)).start();
		}
	}

	public void stopLoadMore() {
		if (loadingMore) {
			loadingMore = false;
			footer.setState(0);
		}
	}

	public void onLoadComplete() {
		stopRefresh();
		stopLoadMore();
	}

	void startLoadMore() {
		// Guards against a second onLoadMore while one is running.
		if (loadingMore) {
			return;
		}
		loadingMore = true;
		footer.setState(2);
		if (refreshListener != null) {
			refreshListener.onLoadMore(this);
		}
	}

	void resetHeader() {
		// While refreshing, an over-pulled header shrinks back to its full height; otherwise it
		// collapses to 0 and returns to the pull-to-refresh state.
		if (refreshing) {
			if (header.getVisiableHeight() > headerHeight) {
				header.setVisiableHeight(headerHeight);
			}
		} else {
			header.setVisiableHeight(0);
			header.setState(0);
		}
	}

	void resetFooter() {
		footer.setBottomMargin(0);
	}

	/** 列表为空时不显示加载更多 */
	void onDataSetChanged() {
		if (loadMoreEnabled && adapter != null && adapter.getCount() > 0) {
			footer.show();
		} else {
			footer.hide();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (!scrollable) {
				return true;
			}
			// Deltas are divided by 1.8, so a 90 px finger move changes the header by 50 px.
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// The header takes the move only when the list is at its top and either already open
			// or being pulled down, so pushing up closes it before the list scrolls.
			if (refreshEnabled && getFirstVisiblePosition() == 0
					&& (header.getVisiableHeight() > 0 || deltaY > 0)) {
				header.setVisiableHeight(header.getVisiableHeight() + (int) (deltaY / 1.8f));
				if (!refreshing) {
					// Passing the measured header height switches to the release-to-refresh state;
					// a running refresh keeps its own state.
					header.setState(header.getVisiableHeight() > headerHeight ? 1 : 0);
				}
				setSelection(0);
			} else if (loadMoreEnabled && getLastVisiblePosition() == totalItemCount - 1
					&& (footer.getBottomMargin() > 0 || deltaY < 0)) {
				int margin = footer.getBottomMargin() - (int) (deltaY / 1.8f);
				if (!loadingMore) {
					// A footer margin above 20 px switches the hint to release-to-load.
					footer.setState(margin > 20 ? 1 : 0);
				}
				footer.setBottomMargin(margin);
			}
			break;
		default:
			// Reached for up, cancel and every other non-down, non-move action.
			new Thread(new ReleaseCheckTask(this)).start();
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.totalItemCount = totalItemCount;
	}
}
