/*
 * Shows the signed-in user's coupons in a pull-to-refresh list. loadData posts a getCoupons
 * request. The success and failure callbacks both record the refresh time and stop the refresh. On
 * success, the response is parsed into coupon beans. The inner adapter reads the activity's
 * cardList field directly, so assigning cardList and notifying the adapter is what changes the
 * rows. The empty view stays visible and carries a status type until a non-empty list arrives.
 */
package com.miteto.orderapp;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miteto.orderapp.adapter.BaseListAdapter;
import com.miteto.orderapp.bean.MyFavorCardBean;
import com.miteto.orderapp.parser.FavorCouponParser;
import com.miteto.orderapp.payment.AppConfig;
import com.miteto.orderapp.widget.ImageLoadView;
import com.miteto.orderapp.widget.XsListView;

import java.util.ArrayList;
import java.util.Map;

import net.tsz.afinal.http.AjaxParams;

public class MyFavorableCardListActivity extends BaseActivity {

	XsListView listView;
	private CardAdapter adapter;
	ArrayList<MyFavorCardBean> cardList = new ArrayList<MyFavorCardBean>();
	/**
	 * Starts at 0 and is set only in the request callbacks, on success and on failure alike.
	 */
	private long lastRefreshTime = 0;
	private AjaxParams params;
	private Bitmap defaultBitmap;

	@Override
	protected void initConfig() {
		exitDirectly = true;
		titleText = "我的代金劵";
	}

	@Override
	protected void initViews() {
		setContentLayoutRes(R.layout.myfavorable_card_layout);
		
		listView = (XsListView) contentView.findViewById(R.id.my_favor_card_list);
		adapter = new CardAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new MyFavorableCardItemClickListener(this));
        listView.setXListViewListener(new FavorableCardRefreshListener(this));
        listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);
		listView.setScrollable(true);
		// Gets whatever lastRefreshTime holds now, which is 0 unless a callback has already run.
		listView.setCacheTime(lastRefreshTime);
		
		emptyView.setOnClickListener(new FavorableCardRetryClickListener(this));
		emptyView.setVisibility(View.VISIBLE);
	}

	@Override
	protected void loadData() {
		initHttpCallBack();
		
		// A fresh parameter set is built on every load, so no values carry over from a previous
		// request.
		params = new AjaxParams();
		params.put("appId", AppConfig.APP_ID + "");
		params.put("action", "getCoupons");
		params.put("userid", prefHelper.getString(AppConfig.ConfigKeys.USER_ID, ""));
		params.put("deviceType", AppConfig.DEVICE_TYPE + "");
		http.postXsData(serverUrl, params, httpCallBack);
	}

	@Override
	protected void onRequestFailure(Throwable t, int errorNo, String errorMsg) {
		super.onRequestFailure(t, errorNo, errorMsg);
		// A failed attempt still counts as a refresh for the list's displayed time.
		lastRefreshTime = System.currentTimeMillis();
		listView.setSuccRefreshTime(lastRefreshTime);
		listView.stopRefresh();
		if (emptyView != null) {
			// Failure uses empty type 2, while empty or error-code results use type 3.
			emptyView.setEmptyType(2);
		}
	}

	@Override
	protected void onRequestSuccess(String response) {
		super.onRequestSuccess(response);
		
		lastRefreshTime = System.currentTimeMillis();
		listView.setSuccRefreshTime(lastRefreshTime);
		listView.stopRefresh();
		
		Map<String, Object> result = FavorCouponParser.getInstance().parse(response);
		// A response that fails to parse is shown the same way as an empty result.
		if (result == null) {
			emptyView.setEmptyType(3);
			return;
		}
		// The parsed map must contain a numeric "code". A missing key throws NullPointerException
		// and non-numeric text throws NumberFormatException.
		int errorCode = Integer.parseInt(result.get("code").toString());
		if (errorCode == -1) {
			emptyView.setEmptyType(3);
		} else {
			// Unchecked cast that replaces the list the adapter reads from, rather than filling
			// the adapter's own storage.
			cardList = (ArrayList<MyFavorCardBean>) result.get("data");
			if (cardList == null || cardList.size() == 0) {
				emptyView.setVisibility(View.VISIBLE);
				emptyView.setEmptyType(3);
				adapter.clearData();
				listView.setVisibility(View.INVISIBLE);
			} else {
				// getCount and getView read cardList, so notifying is enough to show the newly
				// assigned list.
				adapter.notifyDataSetChanged();
				emptyView.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Row count and contents come from the outer cardList, not from BaseListAdapter's data.
	 * getItem returns null and every item id is 0.
	 */
	private class CardAdapter extends BaseListAdapter<MyFavorCardBean> {

		public CardAdapter(Activity activity) {
			super(activity);
			// Decodes one placeholder bitmap per adapter into the activity field, and every row
			// shares it.
			defaultBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_small_imag);
		}

		@Override
		public int getCount() {
			return cardList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CardViewHolder holder = null;
			// Only new rows are inflated and have their child views looked up. Recycled rows reuse
			// the holder stored in their tag.
			if (convertView == null) {
				holder = new CardViewHolder();
				convertView = getLayoutInflater().inflate(R.layout.favor_card_list_item, parent, false);
				holder.titleView = (TextView) convertView.findViewById(R.id.name);
				holder.numberView = (TextView) convertView.findViewById(R.id.number);
				holder.storeView = (TextView) convertView.findViewById(R.id.store);
				holder.periodView = (TextView) convertView.findViewById(R.id.period_date);
				holder.imageView = (ImageLoadView) convertView.findViewById(R.id.image);
				convertView.setTag(holder);
			} else {
				holder = (CardViewHolder) convertView.getTag();
			}

			MyFavorCardBean item = cardList.get(position);
			holder.titleView.setText(item.couponname);
			holder.numberView.setText("券号 : " + item.couponsn);
			holder.storeView.setText(item.storeName + "  " + "(" + item.couponvalue + "元)");
			holder.periodView.setText("有效期 : " + item.starttime + "至" + item.endtime);
			// The placeholder is set on every bind, just before the image for this row's store is
			// requested.
			holder.imageView.setDefaultBitmap(defaultBitmap);
			holder.imageView.loadImage(item.storeimage);
			return convertView;
		}
		
		class CardViewHolder {
			TextView titleView;
			TextView numberView;
			TextView storeView;
			TextView periodView;
			ImageLoadView imageView;
		}

	}
}
