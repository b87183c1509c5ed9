/*
 * Shows one store's menu and a running cart summary. loadData reads storeId from the current
 * Intent, builds the category and dish adapters on a shared DishRepository, and posts a
 * getStoreInfoAndFoods request. onRequestSuccess passes the parsed reply to showStoreInfo, which
 * fills the title, the category list (headed by an "all" entry whose id is "-1") and the full dish
 * list. refreshCart re-reads the current user's cart from the repository and pushes it into both
 * adapters and the count and price labels; it runs after data arrives and on every onResume.
 * Category taps filter allDishes in place, and the search box and popup menus are handled by
 * helper listener classes that receive this activity.
 */
package com.miteto.orderapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.miteto.orderapp.adapter.CategoryAdapter;
import com.miteto.orderapp.adapter.DishAdapter;
import com.miteto.orderapp.bean.CategoryBean;
import com.miteto.orderapp.bean.DishBean;
import com.miteto.orderapp.bean.StoreBean;
import com.miteto.orderapp.api.DishRepository;
import com.miteto.orderapp.api.StoreDetailApi;
import com.miteto.orderapp.payment.AppConfig;
import com.miteto.orderapp.payment.StoreIdDecoder;
import com.miteto.orderapp.payment.ImageUtils;
import com.miteto.orderapp.payment.PriceUtil;
import com.miteto.orderapp.payment.StringUtils;
import com.miteto.orderapp.payment.ToastUtils;
import com.miteto.orderapp.widget.PopupListMenu;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxParams;

/**
 * 商家商品信息
 */
public class StoreActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private TextView dishCountTv;
	private TextView priceCountTv;
	LinearLayout operateLl;
	/**
	 * Popup shown from the more icon in the title, listing R.array.operate_key with
	 * operateListener.
	 */
	PopupListMenu operateMenu;
	/**
	 * Popup shown from optionsIv, listing R.array.category_key with categoryListener.
	 */
	PopupListMenu categoryMenu;
	/**
	 * 菜品列表是否显示图片
	 */
	boolean showDishImages = true;
	private ImageView backIv;
	/**
	 * 商家ID
	 */
	String storeId = "";
	/**
	 * 商家名称
	 */
	private String storeName;
	/**
	 * 用户名ID
	 */
	private String userId;
	/**
	 * 标题右边的操作图标
	 */
	private ImageView moreIv;
	/**
	 * 商家名称
	 */
	private TextView storeNameTv;
	/**
	 * 菜单种类的列表.
	 */
	private ListView dishTypeLv;
	/**
	 * 此页要显示的菜单列表.
	 */
	private ListView dishListLv;
	/**
	 * 菜单搜索框
	 */
	EditText searchEt;
	/**
	 * Created anew in every loadData and handed to both adapters; refreshCart reads the cart
	 * through it.
	 */
	protected DishRepository dishRepository;
	
	/**
	 * 支持的优惠券
	 */
	private Button couponBt;
	/**
	 * 拨打电话
	 */
	private Button callBt;
	/**
	 * 账户
	 */
	private Button accountBt;
	/**
	 * 门店
	 */
	private Button storeDetailBt;
	/**
	 * 确定按钮
	 */
	private TextView affirmTv;
	/**
	 * 标题右边的功能键
	 */
	private ImageView confirmIv;
	/**
	 * 购物车中的菜列表.
	 */
	private List<DishBean> dishes;
	/**
	 * 购物车的餐单数
	 */
	private TextView dishNumTv;
	/**
	 * Opens categoryMenu when tapped and its menu is not already showing.
	 */
	private ImageView optionsIv;
	/**
	 * 菜单分类List
	 */
	private List<CategoryBean> categories;
	/**
	 * 分类菜单Adapter
	 */
	public CategoryAdapter categoryAdapter;
	/**
	 * Unfiltered dish list from the last reply; category filtering always starts from this list,
	 * so it must stay complete while the adapter shows a subset.
	 */
	List<DishBean> allDishes = new ArrayList<DishBean>();
	/**
	 * 菜列表ListView的Adapter
	 */
	DishAdapter dishListAdapter;
	/**
	 * 菜所属的商家信息
	 */
	StoreBean store;
	/**
	 * 请求参数集合
	 */
	private AjaxParams requestParams = null;
	/**
	 * 商家电话
	 */
	String storePhone = "";
	/**
	 * 无效ID
	 */
	public String noneId = "-1";
	/**
	 * 标记是否当前从二维码扫描而来
	 */
	private boolean fromScan = false;
	/**
	 * 相关的商店列表
	 */
	List<StoreBean> otherStores = null;

	/**
	 * 前一界面传入的Intent
	 */
	private Intent prev = null;

	/**
	 * Builds the custom title bar and decides how back behaves. The fromScan flag set here later
	 * decides in loadData whether a version check runs.
	 */
	@SuppressWarnings("null")
	@SuppressLint("InflateParams")
	@Override
	protected void initConfig() {
		customTitleView = LayoutInflater.from(activity).inflate(
				R.layout.store_title, null);
		backIv = (ImageView) customTitleView.findViewById(R.id.backIv);
		backIv.setOnClickListener(this);
		moreIv = (ImageView) customTitleView.findViewById(R.id.moreIv);
		moreIv.setOnClickListener(this);
		confirmIv = (ImageView) customTitleView.findViewById(R.id.confirmBt);
		confirmIv.setOnClickListener(this);
		storeNameTv = (TextView) customTitleView.findViewById(R.id.storeNameTv);
		storeNameTv.setOnClickListener(this);
		// 设置prev为当前的Activity传入的Intent
		prev = getIntent();
		dishNumTv = (TextView) customTitleView.findViewById(R.id.dishnumTv);
		exitDirectly = true;
		// In the platform app the back icon stays visible unless a non-empty "scan_storeid"
		// preference marks a scan entry; in any other app it is always hidden and exitDirectly is
		// false.
		if (ImageUtils.isPlatformApp(activity)) {
			String scanstore = prefHelper.getString("scan_storeid", "");
			if (!scanstore.equals("")) {
				fromScan = true;
				exitDirectly = false;
				backIv.setVisibility(View.GONE);
			}
		} else {
			backIv.setVisibility(View.GONE);
			exitDirectly = false;
		}
	}

	@Override
	protected void initViews() {
		// Keeps the keyboard hidden on entry so the search box does not take focus and open it.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentLayoutRes(R.layout.activity_shop);
		dishCountTv = (TextView) contentView.findViewById(R.id.dish_count_tv);
		priceCountTv = (TextView) contentView.findViewById(R.id.price_count_tv);
		categoryMenu = new PopupListMenu(activity, -1);
		operateMenu = new PopupListMenu(activity, -1);
		couponBt = (Button) contentView.findViewById(R.id.couponBt);
		couponBt.setOnClickListener(this);
		callBt = (Button) contentView.findViewById(R.id.callBt);
		callBt.setOnClickListener(this);
		accountBt = (Button) contentView.findViewById(R.id.accountBt);
		accountBt.setOnClickListener(this);
		storeDetailBt = (Button) contentView.findViewById(R.id.storeDetailBt);
		storeDetailBt.setOnClickListener(this);
		affirmTv = (TextView) contentView.findViewById(R.id.affirmTv);
		affirmTv.setOnClickListener(this);
		dishTypeLv = (ListView) contentView.findViewById(R.id.dishTypeLv);
		dishListLv = (ListView) contentView.findViewById(R.id.dishListLv);
		operateLl = (LinearLayout) contentView.findViewById(R.id.operateLl);
		searchEt = (EditText) contentView.findViewById(R.id.searchEt);
		// The watcher receives this activity so it can filter the dish list as the text changes.
		searchEt.addTextChangedListener(new StoreSearchTextWatcher(this));
		optionsIv = (ImageView) contentView.findViewById(R.id.optionsIv);
		optionsIv.setOnClickListener(this);
		// Tapping the empty view retries the store request.
		emptyView
				.setOnClickListener(new StoreInfoRetryClickListener(this));
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing prev makes loadData read the new Intent's storeId instead of the one the
		// activity was first opened with.
		prev = intent;
		loadData();
	}

	@Override
	protected void loadData() {
		// Each call rebuilds the repository, the adapters and an empty categories list, so a
		// reload does not append to the previous store's categories.
		dishRepository = new DishRepository(db);
		userId = prefHelper.getString(
				AppConfig.ConfigKeys.USER_ID, "-1");
		storeId = prev.getStringExtra("storeId");
		categories = new ArrayList<CategoryBean>();
		categoryAdapter = new CategoryAdapter(activity, dishRepository,
				userId);
		dishTypeLv.setAdapter(categoryAdapter);
		dishTypeLv.setOnItemClickListener(this);
		categoryAdapter.setData(categories);
		dishListAdapter = new DishAdapter(activity, dishRepository, storeId,
				prefHelper);
		dishListLv.setAdapter(dishListAdapter);
		requestStoreInfo();
		// The platform app checks for updates only when entered by scan; any other app checks
		// every time data loads.
		if (ImageUtils.isPlatformApp(activity)) {
			if (fromScan) {
				checkVersion();
			}
		} else {
			checkVersion();
		}
	}

	/**
	 * Empty-view type 1 is set before the request is posted and stays while it runs; type 3 is
	 * used when there is no store id, and onRequestFailure switches to type 2.
	 */
	public void requestStoreInfo() {
		if (StringUtils.isNotEmpty(storeId)) {
			if (emptyView != null) {
				emptyView.setVisibility(View.VISIBLE);
				emptyView.setEmptyType(1);
			}
			requestParams = new AjaxParams();
			requestParams.put("page", "1");
			requestParams.put("pagecount", AppConfig.PAGE_SIZE + "");
			requestParams.put("appId", AppConfig.APP_ID + "");
			requestParams.put("deviceType", AppConfig.DEVICE_TYPE + "");
			requestParams.put("action", "getStoreInfoAndFoods");
			requestParams.put("storeid", storeId);
			initHttpCallBack();
			http.postXsData(serverUrl, requestParams, httpCallBack);
		} else {
			if (emptyView != null) {
				emptyView.setVisibility(View.VISIBLE);
				emptyView.setEmptyType(3);
			}
		}
	}

	@Override
	protected void onRequestFailure(Throwable t, int errorNo, String strMsg) {
		super.onRequestFailure(t, errorNo, strMsg);
		if (emptyView != null)
			emptyView.setEmptyType(2);
	}

	@Override
	protected void onRequestSuccess(String result) {
		super.onRequestSuccess(result);
		if (StringUtils.isNotEmpty(result)) {
			// A non-empty reply that lacks the text "storename" is treated the same as no data.
			if (result.contains("storename")) {
				showStoreInfo(StoreDetailApi.fetchDishes(result));
			} else {
				emptyView.setEmptyType(3);
			}
		} else {
			emptyView.setEmptyType(3);
		}

	}

	private void showStoreInfo(Map<String, Object> map) {
		if (map == null || map.size() == 0)
			return;
		// A code of -1 shows the server message and stops, leaving the title, categories and
		// dishes unchanged.
		int code = Integer.parseInt(map.get("code").toString());
		if (code == -1) {
			ToastUtils.showToast(activity, map.get("message")
					.toString(), false);
			return;
		}
		if (map.get("storephone") != null) {
			storePhone = map.get("storephone").toString();
		}
		// The store name is written into the custom title bar built in initConfig.
		TextView tv = (TextView) customTitleView
				.findViewById(R.id.storeNameTv);
		store = new StoreBean();
		if (map.get("storename") != null) {
			storeName = map.get("storename").toString();
			tv.setText(storeName);
			List<String> tags = new ArrayList<String>();
			// Registers a push tag built from the store id, for example storeId "25" gives the tag
			// "store|25".
			tags.add("store|" + storeId);
			PushManager.setTags(activity, tags);

			store.setStorename(map.get("storename")
					.toString());
			store.setStoreaddress(map.get(
					"storeaddress").toString());
			store.setLat(map.get("lat").toString());
			store.setLon(map.get("lon").toString());
			store.setSupportSellOut(map.get("supportsellout").toString());
			store.setStoreimage(map.get("logo").toString());
		}
		@SuppressWarnings("unchecked")
		List<CategoryBean> list = (List<CategoryBean>) map.get("catelist");
		if (list != null && list.size() != 0) {
			// The synthetic first entry carries id "-1", which filterByCate answers with the whole
			// list; it starts checked so the full menu is selected by default.
			CategoryBean allCategory = new CategoryBean();
			allCategory.setCateName("全部");
			allCategory.setDishcount("全部");
			allCategory.setCateId("-1");
			allCategory.setCheck(true);
			categories.add(allCategory);
			categories.addAll(list);
			categoryAdapter.setData(categories);
			emptyView.setVisibility(View.GONE);
		} else {
			if (emptyView != null) {
				emptyView.setVisibility(View.VISIBLE);
				emptyView.setEmptyRes(R.string.store_no_cate);
				emptyView.setEmptyType(3);
			}
		}

		// Dishes are applied only when the reply has a "datatotal" entry; the adapter takes the
		// store's address, name, image and sell-out flag read above.
		if (map.get("datatotal") != null) {
			allDishes = (List<DishBean>) map.get("dishlist");
			if (allDishes != null) {
				dishListAdapter.setSupportSellOut(store
						.getSupportSellOut());
				dishListAdapter.setStoreAddress(store.getStoreaddress());
				dishListAdapter.setStoreName(store.getStorename());
				dishListAdapter.setStoreImage(store.getStoreimage());
				dishListAdapter.setData(allDishes);
				refreshCart();
			} else {
				// A missing dish list becomes an empty list, so later filtering and searching
				// still have a list to work on.
				allDishes = new ArrayList<DishBean>();// 回复没有菜列表
				dishListAdapter.notifyDataSetChanged();
				refreshCart();
			}
		}
		// Other stores are kept only when the reply includes them.
		if (map.get("otherstorelist") != null) {
			otherStores = (List<StoreBean>) map.get("otherstorelist");
		}

	}

	/**
	 * 刷新购物车的菜数和总价
	 */
	public void refreshCart() {
		// Re-reads the user id each time, so a login or logout made on another screen is reflected
		// on return.
		userId = prefHelper.getString(
				AppConfig.ConfigKeys.USER_ID, "-1");
		dishes = dishRepository.findDishesByUser(userId);
		if (dishes != null) {
			float countPrice = 0f;
			for (int i = 0; i < dishes.size(); i++) {
				if (StringUtils.isNotEmpty(dishes.get(i).getDishPrice())) {
					// Each entry adds its discounted unit price times its buy count; for example a
					// discounted price of 12.5 with a count of 2 adds 25. Entries with an empty
					// price are skipped.
					float pri = Float.parseFloat(PriceUtil.getDiscountPrice(dishes.get(i)
							.getDishDiscount(), dishes.get(i).getDishPrice()));
					countPrice += dishes.get(i).getBugCount() * pri;
				}
			}
			// Limits the total to two decimal places, so 25.333 is shown as 25.33.
			DecimalFormat df = new DecimalFormat();
			df.setMaximumFractionDigits(2);
			priceCountTv.setText(Html
					.fromHtml("<font color='#454547'>总计:</font><font color='#ff5133'>￥"
							+ df.format(countPrice) + "</font>"));
			// The count shown is the number of cart entries, not the sum of their buy counts.
			dishCountTv.setText(Html
					.fromHtml("<font color='#454547'>共</font><font color='#ff5133'>"
							+ dishes.size() + "</font><font color='#454547'>道菜</font>"));
			dishNumTv.setText(dishes.size() + "");
		}
		// Both adapters get the cart list so they can mark dishes already in it; a null list from
		// the repository is passed as well.
		if (categoryAdapter != null) {
			categoryAdapter.setDishes(dishes);
			categoryAdapter.notifyDataSetChanged();
		}
		if (dishListAdapter != null) {
			dishListAdapter.setDishes(dishes);
			dishListAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		// Each case opens a screen with the current storeId where that screen needs it.
		switch (v.getId()) {
		case R.id.phoneTv:
			if (StringUtils.isNotEmpty(storePhone)) {
				ImageUtils.callPhone(storePhone, activity);
			}
			break;
		case R.id.backIv:
			// A scan entry opens MainTabActivity before finishing, instead of only closing this
			// screen.
			if (fromScan) {
				openActivity(new Intent(activity, MainTabActivity.class));
			}
			finish();
			break;
		case R.id.moreIv:
			if (!operateMenu.isShowing()) {
				operateMenu.show(null, resources.getStringArray(R.array.operate_key),
						operateListener, moreIv);
			}
			break;
		// The title confirm icon and affirmTv both open the cart for the current store.
		case R.id.confirmBt:
			Intent intent = new Intent(activity, DishCartActivity.class);
			intent.putExtra("storeId", storeId);
			openActivity(intent);
			break;
		case R.id.storeNameTv:
			Intent intent2 = new Intent(activity, StoreDetailActivity.class);
			intent2.putExtra("storeId", storeId);
			openActivity(intent2);
			break;
		case R.id.callBt:
			userId = prefHelper.getString(
					AppConfig.ConfigKeys.USER_ID, "-1");
			// "-1" is the default stored for a user who is not logged in; such a user is sent to
			// LoginActivity with login set to "1" instead of the call screen.
			if (!userId.equals("-1")) {
				Intent nIntent = new Intent(activity, CallActivity.class);
				nIntent.putExtra("storeId", storeId);
				nIntent.putExtra("callPhone", storePhone);
				openActivity(nIntent);
			} else {
				ToastUtils.showToast(activity, "请登陆", true);
				Intent lIntent = new Intent(activity, LoginActivity.class);
				lIntent.putExtra("login", "1");
				openActivity(lIntent);
			}
			break;
		case R.id.affirmTv:
			Intent cIntent = new Intent(activity, DishCartActivity.class);
			cIntent.putExtra("storeId", storeId);
			openActivity(cIntent);

			break;
		case R.id.accountBt:
			Intent aIntent = new Intent(activity, UserInfoActivity.class);
			openActivity(aIntent);
			break;
		case R.id.storeDetailBt:
			Intent dIntent = new Intent(activity, StoreDetailActivity.class);
			dIntent.putExtra("storeId", storeId);
			openActivity(dIntent);
			break;
		case R.id.couponBt:
			Intent docIntent = new Intent(activity, NewsListActivity.class);
			docIntent.putExtra("storeId", storeId);
			openActivity(docIntent);
			break;
		case R.id.optionsIv:
			if (!categoryMenu.isShowing()) {
				categoryMenu.show(null, getResources().getStringArray(R.array.category_key), categoryListener, optionsIv);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Both listeners are built when the activity is constructed and hold this activity.
	 */
	AdapterView.OnItemClickListener operateListener = new StoreMenuItemClickListener(
			this);

	AdapterView.OnItemClickListener categoryListener = new StoreSortClickListener(this);

	@Override
	protected void onResume() {
		super.onResume();
		refreshCart();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@SuppressLint("DefaultLocale")
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes categories, so position 0 is the "all" entry.
		dishListAdapter.clear();
		if (categories != null) {
			dishListAdapter.setData(filterByCate(allDishes, categories
					.get(position).getCateId()));
			// Clears every check before checking the tapped entry, so only one category is ever
			// shown as selected.
			for (CategoryBean category : categories) {
				if (category.isCheck())
					category.setCheck(false);
			}
			if (!categories.get(position).isCheck())
				categories.get(position).setCheck(true);
			categoryAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 根据分类ID过滤出相应的菜列表
	 */
	private List<DishBean> filterByCate(List<DishBean> dishes, String cateId) {
		// Returns the given list itself rather than a copy for the "all" id, so the adapter then
		// holds allDishes.
		if (cateId.equals("-1")) {
			return dishes;
		}
		List<DishBean> filterDishes = new ArrayList<DishBean>();
		for (DishBean dishBean : dishes) {
			if (dishBean.getCateId().equals(cateId)) {
				filterDishes.add(dishBean);
			}
		}
		return filterDishes;
	}

	/**
	 * 根据菜名关键字过滤出相应的菜列表
	 */
	final List<DishBean> filterByName(List<DishBean> dishes, String key) {
		// Case-sensitive substring match on the dish name; an empty key matches every dish because
		// indexOf("") returns 0. A null or empty input list gives a new empty list.
		List<DishBean> filterDishes = new ArrayList<DishBean>();
		if (dishes != null && dishes.size() > 0) {
			for (DishBean dishBean : dishes) {
				if (dishBean.getDishname().indexOf(key) != -1) {
					filterDishes.add(dishBean);
				}
			}
			return filterDishes;
		}
		return filterDishes;
	}

	/**
	 * 检测更新
	 */
	private void checkVersion() {
		// Reuses the shared requestParams field, replacing any store-request parameters it held;
		// the reply goes to its own callback instead of httpCallBack.
		requestParams = new AjaxParams();
		requestParams.put("action", "getnewversion");
		// Outside the platform app the store id is decoded from the R.string.app_storeid resource
		// with AppConfig.DECODE_KEY and sent with the request.
		if (!ImageUtils.isPlatformApp(activity)) {
			StoreIdDecoder storeIdDecoder = new StoreIdDecoder(
					AppConfig.DECODE_KEY);
			String scanstoreid = storeIdDecoder.decode(resources
					.getString(R.string.app_storeid));
			requestParams.put("storeid", scanstoreid);
		}
		http.postXsData(serverUrl, requestParams, new StoreVersionCheckCallBack(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null && resultCode == Activity.RESULT_OK) {
			// Only a RESULT_OK reply to request code 12346 that carries a non-empty storeId
			// switches stores; any other result is ignored.
			if (requestCode == 12346) {
				if (StringUtils.isNotEmpty(data.getStringExtra("storeId"))) {
					storeId = data.getStringExtra("storeId");
					dishListAdapter.setStoreId(storeId);
					// Clears the old store's categories and dishes before requesting, so the new
					// reply is not appended to them.
					categories.clear();
					allDishes.clear();
					dishListAdapter.clear();
					categoryAdapter.clear();
					// Sends the same parameters as requestStoreInfo but does not set the loading
					// empty view first.
					requestParams = new AjaxParams();
					requestParams.put("page", "1");
					requestParams.put("pagecount", AppConfig.PAGE_SIZE
							+ "");
					requestParams.put("appId", AppConfig.APP_ID
							+ "");
					requestParams.put("deviceType", AppConfig.DEVICE_TYPE
							+ "");
					requestParams.put("action", "getStoreInfoAndFoods");
					requestParams.put("storeid", storeId);
					initHttpCallBack();
					http.postXsData(serverUrl, requestParams,
							httpCallBack);
				}
			}
		}
		
	}
}
