/*
 * Shows one store's details. loadData posts a getStoreInfoById request carrying the storeId extra,
 * and onRequestSuccess parses the reply into a RestaurantBean kept in the restaurant field.
 * bindData then fills the header pager, texts, badges and recommended-dish images from that bean.
 * The empty view stays visible until binding succeeds, and it switches to type 2 or 3 on failure.
 * onClick routes each tapped view to another screen, a dialog, a share or the map, and most of its
 * branches read restaurant, so they depend on a successful load first. The pager's auto-slide is
 * turned on in onResume and stopped in onPause and onDestroy.
 */
package com.miteto.orderapp;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.miteto.orderapp.bean.AdvImageBean;
import com.miteto.orderapp.bean.RecommendBean;
import com.miteto.orderapp.bean.RestaurantBean;
import com.miteto.orderapp.parser.RestaurantParser;
import com.miteto.orderapp.payment.AppConfig;
import com.miteto.orderapp.payment.DensityUtil;
import com.miteto.orderapp.payment.ImageUtils;
import com.miteto.orderapp.payment.StringUtils;
import com.miteto.orderapp.payment.ToastUtils;
import com.miteto.orderapp.widget.AutoSlippingViewPager;
import com.miteto.orderapp.widget.CustomDialog;
import com.miteto.orderapp.widget.ImageLoadView;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxParams;

/**
 * 门店详情
 * 
 * notes:1.顶部广告可以滑动并且自动轮播 2.点击不同位置显示不同详情信息
 */
public class StoreDetailActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * 人均消费
	 */
	private TextView consumptionText;
	
	/**
	 * 口味
	 */
	private TextView tasteText;
	
	/**
	 * 特色
	 */
	private TextView featureText;
	
	/**
	 * 其它门店数
	 */
	private TextView merchantCountText;
	
	/**
	 * 是否收藏图标
	 */
	private ImageView favIcon;
	
	/**
	 * 是否有推荐图标
	 */
	private ImageView recommendIcon;
	
	/**
	 * 门店名称文本
	 */
	private TextView storeNameText;
	
	/**
	 * 扫一扫按钮
	 */
	private TextView scanText;
	
	/**
	 * 分享、点评、关注按钮
	 */
	private TextView shareText, commentText, collectText;
	
	/**
	 * 点餐按钮
	 */
	private TextView orderText;
	
	/**
	 * 地址、电话、微信、官网
	 */
	private TextView addressText, phoneText, websiteText, cardSupportText, wifiText, allDayText, sellOutText, weixinText;
	
	/**
	 * 优惠活动
	 */
	private TextView activityText, discountText;
	
	/**
	 * 推荐的菜品名称
	 */
	private TextView namesText;
	
	/**
	 * 顶部滑动广告
	 */
	private AutoSlippingViewPager advPager;
	
	/**
	 * 室内环境
	 */
	private TextView environmentText, goStoreText, addressMapText;
	
	/**
	 * 门店id
	 */
	String storeId;
	
	/**
	 * 门店数据
	 */
	RestaurantBean restaurant;
	
	/**
	 * 推荐菜品布局
	 */
	private LinearLayout recommendFoodLayout;
	
	/**
	 * 请求参数
	 */
	private AjaxParams requestParams;
	/**
	 * Placeholder bitmap decoded once in initConfig and set as the default bitmap of every
	 * recommended-dish image and of the QR-code dialog image.
	 */
	private Bitmap defaultBitmap = null;
		
	@Override
	protected void initConfig() {
		this.exitDirectly = true;
		this.titleText = "餐馆详情";
		rightIconRes = R.drawable.selector_map_bt;
		defaultBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_small_imag);
	}
	
	@Override
	protected void onRightClick() {
		super.onRightClick();
		// Uses navigation type 2, the same as the drive button and the address link, so all three
		// open the map in the same mode.
		openMap(2);
	}

	@Override
	protected void initViews() {
		setContentLayoutRes(R.layout.activity_restaurant_layout);
		advPager = (AutoSlippingViewPager) contentView.findViewById(R.id.advVp);
		storeNameText = (TextView) contentView.findViewById(R.id.storeNameTv);
		consumptionText = (TextView) contentView.findViewById(R.id.consumptionTv);
		tasteText = (TextView) contentView.findViewById(R.id.tasteTv);
		addressMapText = (TextView)contentView.findViewById(R.id.addressMapTv);
		// setFlags replaces every existing paint flag with the underline flag instead of adding it
		// to them; the same call is made on each link-like text below.
		addressMapText.setOnClickListener(this);
		addressMapText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		
		featureText = (TextView) contentView.findViewById(R.id.featureTv);
		environmentText = (TextView) contentView.findViewById(R.id.environmentTv);
		environmentText.setOnClickListener(this);
		environmentText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		
		goStoreText = (TextView) contentView.findViewById(R.id.goStoreTv);
		goStoreText.setOnClickListener(this);
		goStoreText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		
		merchantCountText = (TextView) contentView.findViewById(R.id.merchantCountTv);
		merchantCountText.setOnClickListener(this);
		merchantCountText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		
		favIcon = (ImageView) contentView.findViewById(R.id.favIv);
		recommendIcon = (ImageView) contentView.findViewById(R.id.recommendIv);
		
		activityText = (TextView) contentView.findViewById(R.id.activityTv);
		activityText.setOnClickListener(this);
		discountText = (TextView) contentView.findViewById(R.id.discountMessageTv);
		
		recommendFoodLayout = (LinearLayout) contentView.findViewById(R.id.recommend_food_images);
		
		addressText = (TextView) contentView.findViewById(R.id.addressTv);
		phoneText = (TextView) contentView.findViewById(R.id.phoneTv);
		namesText = (TextView) contentView.findViewById(R.id.namesTv);
		cardSupportText = (TextView) contentView.findViewById(R.id.card_support);
		wifiText = (TextView) contentView.findViewById(R.id.free_wifi);
		allDayText = (TextView) contentView.findViewById(R.id.allday_working);
		sellOutText = (TextView) contentView.findViewById(R.id.supportSellOutTv);
		weixinText = (TextView) contentView.findViewById(R.id.weixinTv);
		weixinText.setOnClickListener(this);
		websiteText = (TextView) contentView.findViewById(R.id.websiteTv);
		websiteText.setOnClickListener(this);
		
		orderText = (TextView) contentView.findViewById(R.id.orderTv);
		orderText.setOnClickListener(this);
		
		scanText = (TextView) contentView.findViewById(R.id.scanTv);
		scanText.setOnClickListener(this);
		shareText = (TextView) contentView.findViewById(R.id.shareTv);
		shareText.setOnClickListener(this);
		commentText = (TextView) contentView.findViewById(R.id.commentTv);
		commentText.setOnClickListener(this);
		collectText = (TextView) contentView.findViewById(R.id.collectTv);
		collectText.setOnClickListener(this);
		// Taps on the empty view go to StoreDetailRetryClickListener, which is handed this
		// activity; the view starts visible so nothing else shows before data arrives.
		emptyView.setOnClickListener(new StoreDetailRetryClickListener(this));
		emptyView.setVisibility(View.VISIBLE);
	}
	
	@Override
	protected void loadData() {
		if (emptyView != null) {
			emptyView.setVisibility(View.VISIBLE);
			emptyView.setEmptyType(1);
		}
		// storeId is read here and reused by every click branch that passes it on to another
		// screen or to shareAndCollect.
		storeId = getIntent().getStringExtra("storeId");
		
		initHttpCallBack();
		requestParams = new AjaxParams();		
		requestParams.put("appId", "" + AppConfig.APP_ID);
		requestParams.put("action", "getStoreInfoById");
		requestParams.put("storeid", storeId);
		requestParams.put("deviceType",""+AppConfig.DEVICE_TYPE);
		http.postXsData(serverUrl, requestParams, httpCallBack);
	}

	@Override
	protected void onRequestFailure(Throwable t, int code, String strMsg) {
		super.onRequestFailure(t, code, strMsg);
		if (emptyView != null) {
			emptyView.setEmptyType(2);
		}
	}

	@Override
	protected void onRequestSuccess(String resultData) {
		super.onRequestSuccess(resultData);
		Map<String, Object> map = RestaurantParser.getInstance().parseRestaurantInfo(resultData);
		
		// A null map means the reply could not be parsed, so it is shown like a request failure
		// with type 2; an error code or missing data gives type 3 instead.
		if (map != null) {
			// Any code other than -1 counts as success, so 0 and 1 both go on to read the data
			// entry.
			boolean isSuccess = Integer.parseInt(map.get("code").toString()) != -1;
			if (isSuccess) {
				restaurant = (RestaurantBean) map.get("data");
				
				if (restaurant == null) {
					emptyView.setEmptyType(3);
				} else {
					bindData();
					// The empty view is hidden only after bindData returns, so a bean that fails
					// during binding leaves it showing.
					emptyView.setVisibility(View.GONE);
				}
			} else {
				emptyView.setEmptyType(3);
			}
		} else {
			emptyView.setEmptyType(2);
		}
	}
	
	/**
	 * 设置顶部广告条
	 */
	private void setupAdvertisement() {
		// With at least one image the pager loops automatically every 5000 ms. With none, it shows
		// a single local poster with looping and auto-sliding both off.
		if(restaurant.imgList != null && restaurant.imgList.size() > 0) {
			advPager.setViews(restaurant.imgList);
			advPager.setCurrentPage(0);
			advPager.setAutoLooper(true);
			advPager.setAutoSlipping(true);
			advPager.setLooperTime(5000);
			advPager.setIndicatorPadding(6);
			advPager.setOnPageItemClickListener(null);
		} else {
			List<AdvImageBean> infos = new ArrayList<AdvImageBean>();
			AdvImageBean image = new AdvImageBean();
			image.setDefaultBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.main_poster));
			infos.add(image);
			advPager.setViews(infos);
			advPager.setCurrentPage(0);
			advPager.setAutoLooper(false);
			advPager.setAutoSlipping(false);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if (advPager != null) {
			// The null check covers the case where advPager has not been assigned yet.
			// Auto-sliding is switched on at each return to the foreground, whichever images the
			// pager holds.
			advPager.setAutoSlipping(true);
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		if (advPager != null) {
			// Stopped whenever the screen leaves the foreground, and again on destroy.
			advPager.stopAutoSlipping();
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (advPager != null) {
			advPager.stopAutoSlipping();
		}
	}

	private void bindData() {
		setupAdvertisement();
		// Per-capita spend gets a yuan suffix, and the other-store count gets a '>>' marker
		// because that text is also the tappable link to the other stores.
		consumptionText.setText(restaurant.percapita + "元");
		featureText.setText(restaurant.specialDish);
		tasteText.setText(restaurant.mainDish);
		merchantCountText.setText(restaurant.otherStoreCount + ">>");
		storeNameText.setText(restaurant.storename);
		
		// Badges and service labels are only ever made visible here, never hidden, so a false flag
		// leaves the layout's own visibility.
		if (restaurant.isFav) {
			favIcon.setVisibility(View.VISIBLE);
		}
		if (restaurant.isRecommed) {
			recommendIcon.setVisibility(View.VISIBLE);
		}
		
		if(!com.miteto.orderapp.payment.StringUtils.isEmpty(restaurant.discountmessage)) {
			// Four leading spaces indent the discount text, and an empty message falls back to a
			// no-discount placeholder.
			discountText.setText("    " + restaurant.discountmessage);
		}
		else {
			discountText.setText("    暂无优惠");
		}
		
		if(!TextUtils.isEmpty(restaurant.lastestnews)) {
			activityText.setText(restaurant.lastestnews);
		}
		else{
			activityText.setText("暂无活动");
		}
		
		// mRecommendList is read without a null check. Each dish gets the storeId, its name plus
		// '.  ' is added to the names, and it gets its own image view tagged with its list index.
		// For dishes A and B the text becomes 'A.  B.  ' and the tags are 0 and 1.
		int len = restaurant.mRecommendList.size();
		StringBuffer names = new StringBuffer();
		for (int i = 0; i < len; i++) {
			RecommendBean recommend = restaurant.mRecommendList.get(i);
			recommend.setStoreid(storeId);
			names.append(recommend.getDishName() + ".  ");
			ImageLoadView iv = new ImageLoadView(this);
			iv.setLayoutParams(new LinearLayout.LayoutParams(
					resources.getDimensionPixelSize(R.dimen.image_width), 
					resources.getDimensionPixelSize(R.dimen.image_height)));
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			// Horizontal padding is 5 dp converted to pixels, while vertical padding is 5 raw
			// pixels.
			iv.setPadding(DensityUtil.dpToPx(activity, 5), 5, DensityUtil.dpToPx(activity,5), 5);
			recommendFoodLayout.addView(iv);
			iv.setTag(i);
			iv.setOnClickListener(new RecommendDishClickListener(StoreDetailActivity.this));
			iv.setDefaultBitmap(defaultBitmap);
			iv.setImageUrl(recommend.getImages());
		}
		namesText.setText(names.toString());
		// The address is set as it is with no placeholder, unlike phone, website and weixin, which
		// fall back to a 'none yet' text when empty.
		addressText.setText(restaurant.address);
		if(!TextUtils.isEmpty(restaurant.tel)){
			phoneText.setText((restaurant.tel));
		} else {
			phoneText.setText("暂无电话");
		}
		
		if(!TextUtils.isEmpty(restaurant.web)){
			websiteText.setText(restaurant.web);
		}else{
			websiteText.setText("暂无网站");
		}
		
		if (!TextUtils.isEmpty(restaurant.weixin)) {
			weixinText.setText(restaurant.weixin);
		} else {
			weixinText.setText("暂无微信");
		}
		
		// Service flags are ints, and only the value 1 shows the matching label.
		if (restaurant.support24 == 1) {
			allDayText.setVisibility(View.VISIBLE);
		}
		if (restaurant.supportSellout == 1) {
			sellOutText.setVisibility(View.VISIBLE);
		}
		if (restaurant.supportCard == 1) {
			cardSupportText.setVisibility(View.VISIBLE);
		}
		
		if (restaurant.supportWifi == 1) {
			wifiText.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onClick(View v) {
		// Every branch except order, comment, activity, environment, collect and go-store reads
		// restaurant, so those branches assume loadData has already succeeded.
		switch (v.getId()) {
		case R.id.orderTv: //进入点餐页面
			Intent orderIntent = new Intent(activity, StoreOrderListActivity.class);
			orderIntent.putExtra("storeid", storeId);//唯一id
			startActivity(orderIntent);
			break;
		case R.id.commentTv:
			//点评
			Intent commentIntent = new Intent(activity, CommentActivity.class);
			commentIntent.putExtra("storeId", this.storeId);
			commentIntent.putExtra("type", "2");
			openActivity(commentIntent);
			break;
		case R.id.shareTv:
			// ShareSDK is initialised first. MessageFormat then puts the store name into the title
			// and content strings and the storeId into the link, and the first header image URL is
			// used, or an empty string when there is none. The share data is set before
			// ShareActivity starts.
			ShareSDK.initSDK(activity);
			String title = MessageFormat.format(resources.getString(R.string.share_store_detail_title), restaurant.storename);
			String content = MessageFormat.format(resources.getString(R.string.share_store_detail_content), restaurant.storename);
			OrderApplication.share( title, MessageFormat.format(resources.getString(R.string.share_store_detail_url), storeId), content, (restaurant.imgList != null && restaurant.imgList.size() > 0) ? restaurant.imgList.get(0).getImageUrl() : "");
			startActivity(new Intent(activity, ShareActivity.class));
			
			break;
		case R.id.activityTv: //最新动态
			Intent newsIntent = new Intent(activity, NewsListActivity.class);
			newsIntent.putExtra("storeId", this.storeId);
			openActivity(newsIntent);
			break;
		case R.id.collectTv: //收藏/关注门店
			shareAndCollect(storeId, "", "3");
			break;
		case R.id.merchantCountTv:
			// The other-store list is passed as a Serializable extra only when it is non-empty;
			// otherwise a toast is shown.
			if(restaurant.storelist != null && restaurant.storelist.size() > 0) {
				Intent otherStoresIntent = new Intent(activity, OtherStoreListActivity.class);
				otherStoresIntent.putExtra("storeList", (Serializable) restaurant.storelist);
				startActivity(otherStoresIntent);
			} else {
				ToastUtils.showToast(activity, R.string.otherstore_error, false);
			}
			
			break;
		case R.id.environmentTv: //店内环境
			Intent environmentIntent = new Intent(activity, StoreEnvironmentActivity.class);
			environmentIntent.putExtra("storeId", this.storeId);
			openActivity(environmentIntent);
			break;
		case R.id.scanTv: //扫一扫关注店铺
			// The dialog shows the image at restaurant.qrcode with a target size of 60 by 30 dp
			// converted to pixels, and it is given no confirm listener.
			CustomDialog dialog = new CustomDialog(activity, "请对准二维码扫描关注店铺", "请对准二维码扫描关注店铺", true, false, true);
			ImageLoadView icon = new ImageLoadView(activity);
			icon.setDefaultBitmap(defaultBitmap);
			icon.setImageUrl(restaurant.qrcode);
			icon.setTargetWH(DensityUtil.dpToPx(activity, 60), DensityUtil.dpToPx(activity, 30));
			dialog.setCustomView(icon);
			dialog.setConfirmListener(null);
			dialog.show();
			break;
		case R.id.addressMapTv:
			openMap(2);
			break;
		case R.id.weixinTv:
			// Copies restaurant.weixin itself, not the visible label, which may hold the
			// placeholder text.
			ImageUtils.copyText(restaurant.weixin, activity);
			break;
		case R.id.goStoreTv: //外出吃饭
			this.finish();
			break;
		// The bus, drive and walk cases pass navigation types 1, 2 and 3 to openMap.
		case R.id.bus_btn://公交
			openMap(1);
			break;
		case R.id.drive_btn://驾车
			openMap(2);
			break;
		case R.id.walk_btn://步行
			openMap(3);
			break;
		}
	}
	
	private void openMap(int type) {
		// The map opens only when both lat and lon are non-empty; otherwise a toast is shown.
		// map_type is fixed at 1, while navi_type carries the caller's choice.
		if(TextUtils.isEmpty(restaurant.lat) || TextUtils.isEmpty(restaurant.lon)) {
			ToastUtils.showToast(activity, "暂时没有店铺相关的地址信息", false);
		} else {
			Intent intent = new Intent(this, StoreMapActivity.class);
			intent.putExtra("navi_type", type);
			intent.putExtra("map_type", 1);
			intent.putExtra("lat", restaurant.lat);
			intent.putExtra("lng", restaurant.lon);
			intent.putExtra("name", restaurant.storename);
			intent.putExtra("address", restaurant.address);
			
			startActivity(intent);
		}
	}
}
