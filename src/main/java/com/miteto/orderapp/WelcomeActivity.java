/*
 * Runs the splash and first-launch guide screen. initConfig hides the title bar and posts a
 * getsystemproperty request. initViews builds the decoder only when no user is logged in and binds
 * the views. loadData shows the guide pages on first use and otherwise fades in the welcome image.
 * onRequestSuccess stores a parsed city list in preferences.
 */
package com.miteto.orderapp;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.miteto.orderapp.adapter.XsPagerAdapter;
import com.miteto.orderapp.bean.AddressBean;
import com.miteto.orderapp.api.CityListApi;
import com.miteto.orderapp.payment.AppConfig;
import com.miteto.orderapp.payment.StoreIdDecoder;
import com.miteto.orderapp.payment.ImageUtils;
import com.miteto.orderapp.payment.ListSerializer;
import com.miteto.orderapp.payment.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONObject;

public class WelcomeActivity extends BaseActivity {

	ViewPager viewPager; // 引导图片资源

	private List<View> pageViews;

	private XsPagerAdapter pagerAdapter;

	ImageView welcomeImage;

	AlphaAnimation fadeInAnimation;

	/**
	 * Stays null for logged-in users, because initViews builds it only when ImageUtils.isLogined
	 * returns false.
	 */
	StoreIdDecoder storeIdDecoder = null;

	@Override
	protected void initConfig() {
		hideTitleBar = true;
		// The request is sent from initConfig, before the views are bound, and its reply goes to
		// WelcomeCallBack.
		loadSystemProperty();
	}

	@Override
	protected void initViews() {

		if (!ImageUtils.isLogined(activity)) {
			storeIdDecoder = new StoreIdDecoder(AppConfig.DECODE_KEY);
		}

		setContentLayoutRes(R.layout.activity_welcome);
		welcomeImage = (ImageView) contentView.findViewById(R.id.welcomeIv);

		pageViews = new ArrayList<View>();

		viewPager = (ViewPager) contentView.findViewById(R.id.imageVp); // 引导图片资源

	}

	@Override
	protected void loadData() {

		// Fades from transparent to opaque over 500 ms after a 200 ms delay, so it ends about 700
		// ms after it starts; WelcomeAnimationListener receives its callbacks.
		fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
		fadeInAnimation.setStartOffset(200);
		fadeInAnimation.setDuration(500);

		fadeInAnimation.setAnimationListener(new WelcomeAnimationListener(this));

		// 初始化引导图片列表
		if (prefHelper.getBoolean("isFristUser", true)) {

			// isFristUser defaults to true, so with no stored value the guide pager is shown
			// instead of the fade-in image.
			welcomeImage.setVisibility(View.GONE);
			viewPager.setVisibility(View.VISIBLE);

			LayoutInflater inflater = getLayoutInflater();
			View view;

			for (int i = 0; i < AppConfig.guideImages.length; i++) {
				// Only the last guide page is inflated from gallery_item with a
				// WelcomeStartListener on its image. With 3 guide images, for example, pages 0 and
				// 1 are plain ImageViews and page 2 gets the listener.
				if (i == AppConfig.guideImages.length - 1) {
					view = inflater.inflate(R.layout.gallery_item, null);
					ImageView iv = (ImageView) view.findViewById(R.id.changeIv);
					iv.setOnClickListener(new WelcomeStartListener(this));
					iv.setImageResource(AppConfig.guideImages[i]);
					iv.setScaleType(ImageView.ScaleType.FIT_XY);
					pageViews.add(view);
				} else {
					ImageView imageView = new ImageView(this);
					imageView.setImageResource(AppConfig.guideImages[i]);
					imageView.setScaleType(ImageView.ScaleType.FIT_XY);
					pageViews.add(imageView);
				}
			}
			pagerAdapter = new XsPagerAdapter(activity, pageViews);
			viewPager.setAdapter(pagerAdapter);

		} else {
			welcomeImage.setVisibility(View.VISIBLE);
			viewPager.setVisibility(View.GONE);
			// On this path pageViews stays empty and no pager adapter is set.
			welcomeImage.startAnimation(fadeInAnimation);
		}

	}

	@Override
	protected void onRequestSuccess(String response) {
		super.onRequestSuccess(response);

		CityListApi api = new CityListApi();

		Map result = api.fetch(response);
		if (result == null || result.size() == 0) {
			return;
		} else {
			int code = Integer.parseInt(result.get("code").toString());
			if (code != -1) {

				JSONArray data = (JSONArray) result.get("data");

				if (data != null) {
					// Builds desc|code pairs joined by commas with no trailing comma: cities A
					// (01) and B (02) give A|01,B|02.
					String allCityDesc = "";
					for (int i = 0; i < data.length(); i++) {

						try {
							JSONObject cityObject = (JSONObject) data.get(i);

							AddressBean cityBean = new AddressBean();

							cityBean.setCityCode(cityObject
									.getString("citycode"));

							cityBean.setCityDesc(cityObject
									.getString("citydesc"));

							String cityJson = null;

							if (i < data.length() - 1) {
								allCityDesc += cityBean.getCityDesc() + "|"
										+ cityBean.getCityCode() + ",";
							} else {
								allCityDesc += cityBean.getCityDesc() + "|"
										+ cityBean.getCityCode();
							}

							// A city without a non-empty arealist still appears in all_city but
							// gets no preference entry of its own.
							if (cityObject.has("arealist")) {
								JSONArray areaList = cityObject
										.getJSONArray("arealist");

								if (areaList != null && areaList.length() > 0) {

									List<AddressBean.AreaBean> list = new ArrayList<AddressBean.AreaBean>();
									for (int j = 0; j < areaList.length(); j++) {
										JSONObject areaObject = (JSONObject) areaList
												.get(j);
										AddressBean.AreaBean areaBean = new AddressBean.AreaBean();
										areaBean.setDesc(areaObject
												.getString("areadesc"));

										areaBean.setCode(areaObject
												.getString("areacode"));
										list.add(areaBean);
									}

									cityBean.setAreaList(list);
									cityJson = ListSerializer.serialize(list);

									// The preference key is the city's display name and the value
									// is its serialized area list.
									prefHelper.putString(cityBean.getCityDesc(),
											cityJson);
								}
							}

						} catch (Exception e) {
							// A bad entry is skipped; if it fails after its append, that city
							// still appears in all_city.
							e.printStackTrace();
						}

					}
					// Both values are written whenever data is non-null, even if some cities
					// failed.
					prefHelper.putString("all_city", allCityDesc);
					prefHelper.putBoolean(AppConfig.cityDataSavedKey, true);
				}

			} else {
				// A code of -1 shows the server's message as a toast and saves nothing.
				ToastUtils.showToast(activity, result.get("message")
						.toString(), false);
			}
		}
	}

	/*
	 * 加载平台属性
	 */
	private void loadSystemProperty() {
		AjaxParams params = new AjaxParams();
		params.put("action", "getsystemproperty");
		http.postXsData(serverUrl, params, new WelcomeCallBack(this));
	}
}
