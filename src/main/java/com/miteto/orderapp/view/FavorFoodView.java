/*
 * Shows the user's favourite dishes in a pull-to-refresh list. loadData, a pull-down refresh or a
 * tap on the empty view posts a collection request for the user id, and FavorFoodLoadCallBack
 * receives the reply. The inner FavorAdapter draws each favourite with a cancel button; the button
 * asks for confirmation before handing the item to FavorFoodDeleteListener. Tapping a row opens
 * the dish details for that store and dish.
 */
package com.miteto.orderapp.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.miteto.orderapp.DishDetailsActivity;
import com.miteto.orderapp.R;
import com.miteto.orderapp.adapter.BaseListAdapter;
import com.miteto.orderapp.bean.FavorFoodBean;
import com.miteto.orderapp.payment.AppConfig;
import com.miteto.orderapp.payment.StringUtils;
import com.miteto.orderapp.widget.CustomDialog;
import com.miteto.orderapp.widget.ImageLoadView;
import com.miteto.orderapp.widget.XsListView;

import java.util.List;

import net.tsz.afinal.http.AjaxParams;

public class FavorFoodView extends BaseContentView implements
		AdapterView.OnItemClickListener {
	long cacheTime = 0;
	XsListView listView;
	List<FavorFoodBean> favorites;
	FavorAdapter adapter;
	AjaxParams params;
	String userId;

	public FavorFoodView(Activity activity, String userId) {
		// userId is assigned only after super(activity) returns, so it is still null while
		// initContent runs. It must be set before any request is sent.
		super(activity);
		this.userId = userId;
	}

	@Override
	protected void initContent() {

		setContentLayout(R.layout.favorite_list_content_layout);
		listView = (XsListView) contentView.findViewById(R.id.menuLv);
		listView.setXListViewListener(new FavorRefreshListener(this));
		listView.setPullRefreshEnable(true);
		// Pull-down refresh is on and load-more paging is off, which matches the empty onLoadMore
		// in FavorRefreshListener.
		listView.setPullLoadEnable(false);
		listView.setScrollable(true);
		listView.setCacheTime(cacheTime);
		adapter = new FavorAdapter(activity);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		// The empty view doubles as a tap-to-reload target.
		emptyView.setOnClickListener(new FavorReloadListener(this));
		emptyView.setVisibility(View.VISIBLE);
	}

	@Override
	public void loadData() {
		// loaded is set before the reply arrives, so isLoaded already returns true while the
		// request is in flight.
		loaded = true;
		loadFavorites();
	}

	final void loadFavorites() {
		// Each call builds a new params object; the field keeps the parameters of the most recent
		// request.
		params = new AjaxParams();
		params.put("appId", AppConfig.APP_ID + "");
		params.put("userid", userId);
		params.put("deviceType", AppConfig.DEVICE_TYPE + "");
		params.put("action", "getCollectionDishList");
		http.postXsData(AppConfig.SERVER_URL, params,
				new FavorFoodLoadCallBack(this));
	}

	class FavorAdapter extends BaseListAdapter<FavorFoodBean> {
		final FavorFoodView outer = FavorFoodView.this;

		public FavorAdapter(Activity activity) {
			super(activity);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// ViewHolder pattern: a new row is inflated and its view lookups are cached in the
			// tag, while a recycled row reads them back from the tag.
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = View.inflate(context,
						R.layout.favor_restaurant_list_item, null);
				holder = new ViewHolder();
				holder.image = (ImageLoadView) convertView
						.findViewById(R.id.image);
				holder.name = (TextView) convertView
						.findViewById(R.id.restaurant_name);
				holder.type = (TextView) convertView
						.findViewById(R.id.food_type);
				holder.address = (TextView) convertView
						.findViewById(R.id.address);
				holder.cancelBtn = (Button) convertView
						.findViewById(R.id.cancel_btn);
				holder.price = (TextView) convertView.findViewById(R.id.price);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final FavorFoodBean bean = items.get(position);
			// The placeholder bitmap is decoded from resources on every bind, and the image URL is
			// set after it.
			holder.image.setDefaultBitmap(BitmapFactory.decodeResource(
					context.getResources(), R.drawable.default_small_imag));
			holder.image.setImageUrl(bean.image);
			holder.name.setText(bean.dishname);
			// With a unit the price reads as price/unit; for example price "12" and unit "box"
			// give "￥12/box". Without a unit only "￥12" is shown.
			if (StringUtils.isNotEmpty(bean.unit)) {
				holder.price.setText("￥" + bean.price + "/" + bean.unit);
			} else {
				holder.price.setText("￥" + bean.price);
			}
			if (StringUtils.isNotEmpty(bean.discount)) {
				// The discount string is parsed as a float and multiplied by ten, so "0.8" is
				// shown as "8.0". A non-numeric string makes parseFloat throw
				// NumberFormatException.
				holder.type.setText("折扣:"
						+ (Float.parseFloat(bean.discount) * 10) + "折");
			} else {
				holder.type.setText("折扣:暂无折扣信息");
			}
			holder.type.setTextColor(Color.RED);
			// INVISIBLE hides the address but keeps its space in the row layout.
			holder.address.setVisibility(View.INVISIBLE);
			// A new listener is attached on every bind, so a recycled row always cancels the bean
			// it currently shows.
			holder.cancelBtn.setOnClickListener(new CancelClickListener(bean));
			return convertView;
		}

		class ViewHolder {
			ImageLoadView image;
			TextView name;
			TextView type;
			TextView address;
			TextView price;
			Button cancelBtn;
		}

		/**
		 * Only the dialog's confirm button passes this adapter and the favourite on to
		 * FavorFoodDeleteListener.
		 */
		private void confirmRemove(FavorFoodBean favorite) {
			CustomDialog customdialog = new CustomDialog(context, "温馨提示:",
					"您确定要取消这个收藏的菜品吗?", true, true, true);
			customdialog
					.setConfirmListener(new FavorFoodDeleteListener(this, favorite));
			customdialog.show();
		}

		private class CancelClickListener implements View.OnClickListener {
			private FavorFoodBean bean;

			public CancelClickListener(FavorFoodBean bean) {
				this.bean = bean;
			}

			@Override
			public void onClick(View v) {
				confirmRemove(bean);
			}

		}
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The list position counts header rows, so the header count is subtracted before indexing
		// the adapter data.
		final FavorFoodBean bean = adapter.getData().get(
				position - listView.getHeaderViewsCount());
		Intent intent = new Intent(activity, DishDetailsActivity.class);

		intent.putExtra("storeId", bean.storeid);
		intent.putExtra("dishId", bean.dishid);
		activity.startActivity(intent);
	}
}
