/*
 * Shows a list of PoiItem search results in a dialog and reports the one the user taps. The list
 * constructor stores the items and builds the adapter. onCreate then inflates the layout and
 * attaches that adapter plus a PoiItemClickListener, which dismisses the dialog and calls the
 * OnPoiSelectedListener. The dialog's own item-click and item-selected methods are empty, and the
 * list here is given PoiItemClickListener instead.
 */
package com.miteto.orderapp.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.miteto.orderapp.R;

import java.util.List;

public class PoiListDialog extends Dialog implements AdapterView.OnItemClickListener,
		AdapterView.OnItemSelectedListener {
	@SuppressWarnings("unused")
	private Context context;

	/**
	 * Read by PoiItemClickListener; stays null until setOnPoiSelectedListener is called.
	 */
	protected OnPoiSelectedListener listener;

	public interface OnPoiSelectedListener {
		void onPoiSelected(PoiListDialog dialog, PoiItem poiItem);
	}

	private PoiAdapter adapter;
	List<PoiItem> poiItems;

	/**
	 * Sets only the theme and leaves poiItems and the adapter null; only the list constructor
	 * fills them.
	 */
	public PoiListDialog(Context context, int theme) {
		super(context, theme);
	}

	public PoiListDialog(Context context, List<PoiItem> poiItems) {
		this(context, android.R.style.Theme_Dialog);
		this.poiItems = poiItems;
		this.context = context;
		adapter = new PoiAdapter(context, poiItems);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.routesearch_list_poi);
		ListView listView = (ListView) findViewById(R.id.ListView_nav_search_list_poi);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new PoiItemClickListener(this));
	}

	public void setOnPoiSelectedListener(OnPoiSelectedListener listener) {
		this.listener = listener;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	class PoiAdapter extends BaseAdapter {
		private Context context;
		private List<PoiItem> items = null;
		private LayoutInflater inflater;

		/**
		 * Keeps a reference to the given list rather than a copy, so the dialog's poiItems field
		 * and the adapter share the same list.
		 */
		public PoiAdapter(Context context, List<PoiItem> list) {
			this.context = context;
			this.items = list;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView titleView;
			TextView addressView;

			// Inflates a row only when no recycled view is offered; otherwise the recycled row's
			// two text views are overwritten.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.poi_result_list, null);
			}
			titleView = ((TextView) convertView.findViewById(R.id.poiName));
			addressView = ((TextView) convertView.findViewById(R.id.poiAddress));
			titleView.setText(items.get(position).getTitle());
			// A POI with no snippet shows a fixed fallback text instead of null.
			String snippet = items.get(position).getSnippet() != null ? items
					.get(position).getSnippet() : "中国";
			addressView.setText("地址:" + snippet);
			return convertView;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
