/*
 * Shows the current user's cart, stored locally through DishRepository over FinalDb. The cart is
 * read again from the database on resume and each time the fragment is shown. The first dish
 * decides which store name, address and picture appear. CartAdapter renders the dishes, changes
 * counts and saves each change, and refreshes the total, item count, empty view and the tab's cart
 * icon. Buttons open the store, ask before clearing, or pass the dish list and comment to
 * SubmitOrderActivity.
 */
package com.miteto.orderapp.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.miteto.orderapp.MainTabActivity;
import com.miteto.orderapp.R;
import com.miteto.orderapp.StoreActivity;
import com.miteto.orderapp.SubmitOrderActivity;
import com.miteto.orderapp.api.DishRepository;
import com.miteto.orderapp.bean.DishBean;
import com.miteto.orderapp.payment.AppConfig;
import com.miteto.orderapp.payment.PriceUtil;
import com.miteto.orderapp.widget.CustomDialog;
import com.miteto.orderapp.widget.ImageLoadView;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

/**
 * 购物车(首页第三个tab), 同 DishCartActivity: 同样的布局, 菜品存在本地 FinalDb
 */
public class DishCartFragment extends BaseFrament implements View.OnClickListener {
	DishRepository dishDao;
	String userId;
	// 购物车里菜品所属的店铺
	String store;
	// 购物车数据和列表(同一个适配器)
	CartAdapter cart;
	CartAdapter cartView;
	private TextView storeNameView, storeAddressView, totalPriceView, dishCountView;
	private ImageLoadView storeImageView;
	private EditText commentEdit;

	@Override
	protected void initTitle() {
		// Inflated with no parent; BaseFrament.initTitleBar adds it to the title bar.
		titleView = layoutInflater.inflate(R.layout.title_bar_layout, null);
		((TextView) titleView.findViewById(R.id.titleTv)).setText(R.string.shopcar_title);
	}

	@Override
	protected void initViews() {
		// Must come first so contentView is the cart layout before the lookups below.
		setContentLayoutRes(R.layout.activity_shopcar);
		dishDao = new DishRepository(FinalDb.create(context));
		int[] buttons = { R.id.addDishIv, R.id.clearIv, R.id.buyIv, R.id.nextStepBt, R.id.storeImageIv };
		for (int id : buttons) {
			contentView.findViewById(id).setOnClickListener(this);
		}
		storeImageView = (ImageLoadView) contentView.findViewById(R.id.storeImageIv);
		storeNameView = (TextView) contentView.findViewById(R.id.storeNameTv);
		storeAddressView = (TextView) contentView.findViewById(R.id.storeAddressTv);
		totalPriceView = (TextView) contentView.findViewById(R.id.mPriceCountTv);
		dishCountView = (TextView) contentView.findViewById(R.id.dishPriceTv);
		commentEdit = (EditText) contentView.findViewById(R.id.commentEt);
		// The adapter must exist before the store image gets its placeholder, because that bitmap
		// is decoded in the adapter's constructor.
		cart = cartView = new CartAdapter(this);
		((ListView) contentView.findViewById(R.id.cartLv)).setAdapter(cartView);
		storeImageView.setDefaultBitmap(cartView.defaultBitmap);
		emptyView.setOnClickListener(new ChooseStoreClickListener(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		// 隐藏时由 onHiddenChanged 在显示时刷新
		if (!isHidden()) {
			refreshCart();
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Showing the fragment after a hide does not call onResume, so the cart is reread here.
		if (!hidden) {
			refreshCart();
		}
	}

	// 从数据库重新读取购物车
	void refreshCart() {
		// With no saved user, the id "-1" is used, so the dishes stored under "-1" are read.
		userId = preferences.getString(AppConfig.ConfigKeys.USER_ID, "-1");
		List<DishBean> dishes = dishDao.findDishesByUser(userId);
		// A null result from the repository becomes an empty list, so later isEmpty and size calls
		// work.
		cartView.dishes = dishes != null ? dishes : new ArrayList<DishBean>();
		// Store details come from the first dish only. For an empty cart, store becomes null, the
		// image loads "" and placeholder texts are shown.
		DishBean first = cartView.dishes.isEmpty() ? null : cartView.dishes.get(0);
		store = first != null ? first.getStoreid() : null;
		storeImageView.loadImage(first != null ? first.getStoreImage() : "");
		storeNameView.setText(first == null || TextUtils.isEmpty(first.getStoreName()) ? "暂无店铺信息" : first.getStoreName());
		storeAddressView.setText(first == null || TextUtils.isEmpty(first.getStoreAddress()) ? "暂无地址信息" : first.getStoreAddress());
		// notifyDataSetChanged redraws the rows; refresh updates the totals, empty view and tab
		// icon.
		cartView.notifyDataSetChanged();
		cartView.refresh();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.addDishIv:
		case R.id.storeImageIv:
			if (store != null) {
				Intent intent = new Intent(context, StoreActivity.class);
				intent.putExtra("storeId", store);
				startActivity(intent);
			}
			break;
		case R.id.clearIv:
			if (!cartView.dishes.isEmpty()) {
				// Only a non-empty cart opens the confirmation dialog; confirming is handled by
				// CartConfirmListener.
				CustomDialog dialog = new CustomDialog(context, getString(R.string.system_prompt), "亲,您确定要清空购物车吗?", true, true, true);
				dialog.setConfirmListener(new CartConfirmListener(this));
				dialog.setCancelListener(new CartDismissListener(this, dialog));
				dialog.show();
			}
			break;
		case R.id.buyIv:
		case R.id.nextStepBt:
			Intent intent = new Intent(context, SubmitOrderActivity.class);
			// The intent carries a new ArrayList, a Serializable list separate from the adapter's
			// own.
			intent.putExtra("dishList", (Serializable) new ArrayList<DishBean>(cartView.dishes));
			intent.putExtra("comments", commentEdit.getEditableText().toString());
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * 购物车列表: 数量加减、删除、合计
	 */
	class CartAdapter extends BaseAdapter {
		final DishCartFragment fragment;
		List<DishBean> dishes = new ArrayList<DishBean>();
		/**
		 * Decoded once and shared as the placeholder by every row and by the store image.
		 */
		final Bitmap defaultBitmap;

		CartAdapter(DishCartFragment fragment) {
			this.fragment = fragment;
			defaultBitmap = BitmapFactory.decodeResource(fragment.getResources(), R.drawable.default_small_imag);
		}

		// 换店铺: 清空该用户购物车中的菜
		void setStore(String storeId) {
			// Deletes every dish saved for userId, the user read at the last refreshCart.
			dishDao.deleteUserDishes(userId);
		}

		void removeDish(DishBean dish) {
			// Deletes from the database only; the list shown changes when the cart is next reread.
			dishDao.deleteDish(dish);
		}

		void clear() {
			// Empties the list shown without touching the database.
			dishes.clear();
			notifyDataSetChanged();
		}

		// 更新合计、空视图和首页购物车图标
		void refresh() {
			// Example: a dish priced "20" with discount "0.8" and count 2 adds 16 * 2 = 32; the
			// format keeps at most two decimals, so 32.5 shows as "32.5".
			float price = PriceUtil.getTotalPrice(dishes);
			DecimalFormat decimalFormat = new DecimalFormat();
			decimalFormat.setMaximumFractionDigits(2);
			totalPriceView.setText("总计：    ￥" + decimalFormat.format(price));
			dishCountView.setText("共" + dishes.size() + "份美食");
			emptyView.setVisibility(dishes.isEmpty() ? View.VISIBLE : View.GONE);
			if (dishes.isEmpty()) {
				emptyView.setEmptyRes(R.string.no_content);
				emptyView.setEmptyType(3);
			}
			// Only a MainTabActivity host gets its cart icon updated.
			if (getActivity() instanceof MainTabActivity) {
				((MainTabActivity) getActivity()).updateCartIcon(!dishes.isEmpty());
			}
		}

		@Override
		public int getCount() {
			return dishes.size();
		}

		@Override
		public Object getItem(int position) {
			return dishes.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are reused, so every field and both listeners are set on each call; otherwise a
			// reused row would keep the previous dish.
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.orderitem_layout, null);
			}
			final DishBean dish = dishes.get(position);
			ImageLoadView dishImage = (ImageLoadView) convertView.findViewById(R.id.dish_img_iv);
			dishImage.setDefaultBitmap(defaultBitmap);
			dishImage.loadImage(dish.getDishimage());
			((TextView) convertView.findViewById(R.id.dishNameTv)).setText(dish.getDishname());
			((TextView) convertView.findViewById(R.id.dishPriceTv)).setText("￥" + PriceUtil.getDiscountPrice(dish.getDishDiscount(), dish.getDishPrice()));
			((TextView) convertView.findViewById(R.id.bugCountTv)).setText(dish.getBugCount() + "");
			// subIv raises the count by one and minusIv lowers it by one.
			convertView.findViewById(R.id.subIv).setOnClickListener(v -> changeCount(dish, 1));
			convertView.findViewById(R.id.minusIv).setOnClickListener(v -> changeCount(dish, -1));
			return convertView;
		}

		private void changeCount(DishBean dish, int delta) {
			// A count that would drop below 1 is not saved; the user is asked instead, and
			// DishRemoveListener handles the deletion. Example: count 1 with delta -1 gives 0 and
			// opens the dialog.
			if (dish.getBugCount() + delta < 1) {
				new AlertDialog.Builder(context).setTitle("提示").setMessage("确定要从我的菜单删除这道菜吗?")
						.setPositiveButton("确定", new DishRemoveListener(this, dish))
						.setNegativeButton("取消", new DialogDismissListener(this)).create().show();
				return;
			}
			// Each change is saved at once, then the rows and totals are redrawn.
			dish.setBugCount(dish.getBugCount() + delta);
			dishDao.updateDish(dish);
			notifyDataSetChanged();
			refresh();
		}
	}
}
