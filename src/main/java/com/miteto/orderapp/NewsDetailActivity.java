/*
 * Shows one notice, identified by the "newsId" intent extra. loadData posts a getNoticeInfo
 * request with the stored longitude and latitude, and onRequestSuccess parses the reply with
 * NoticeApi and fills in the title, date, content, store name, address, distance and store image.
 * The empty view carries the state through setEmptyType: type 1 is set before the request, type 3
 * when the reply has no notice, and type 2 on failure. Tapping the empty view retries through
 * NewsDetailRetryClickListener. The address, map and phone clicks read the parsed news, so they
 * only act after a successful reply.
 */
package com.miteto.orderapp;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.TextView;

import com.miteto.orderapp.api.NoticeApi;
import com.miteto.orderapp.bean.NewBean;
import com.miteto.orderapp.payment.AppConfig;
import com.miteto.orderapp.payment.ImageUtils;
import com.miteto.orderapp.widget.ImageLoadView;

import java.util.Map;

import net.tsz.afinal.http.AjaxParams;

/**
 * 资讯详情: 标题、日期、内容和发布的店铺(地址、距离、电话、地图)
 */
public class NewsDetailActivity extends BaseActivity implements View.OnClickListener {
	private String newsId;
	private NewBean news;

	@Override
	protected void initConfig() {
		titleText = "资讯详情";
		exitDirectly = true;
		// Read once here, so every retry from the empty view asks for the same notice id.
		newsId = getIntent().getStringExtra("newsId");
	}

	@Override
	protected void initViews() {
		setContentLayoutRes(R.layout.activity_newsdetail);
		contentView.findViewById(R.id.addressLl).setOnClickListener(this);
		contentView.findViewById(R.id.mapTv).setOnClickListener(this);
		contentView.findViewById(R.id.callPhoneIv).setOnClickListener(this);
		emptyView.setOnClickListener(new NewsDetailRetryClickListener(this));
	}

	@Override
	protected void loadData() {
		// The empty view is shown again on each load, including retries, and hidden only once a
		// notice has been parsed.
		emptyView.setVisibility(View.VISIBLE);
		emptyView.setEmptyType(1);
		initHttpCallBack();
		AjaxParams params = new AjaxParams();
		params.put("action", "getNoticeInfo");
		params.put("noticeid", newsId);
		// When no location has been stored under these keys, empty strings are sent.
		params.put("lon", prefHelper.getString(AppConfig.ConfigKeys.LONGITUDE, ""));
		params.put("lat", prefHelper.getString(AppConfig.ConfigKeys.LATITUDE, ""));
		http.postXsData(serverUrl, params, httpCallBack);
	}

	@Override
	protected void onRequestSuccess(String result) {
		super.onRequestSuccess(result);
		Map<String, Object> map = new NoticeApi().fetchNoticeDetail(result);
		// A null map from a failed parse, or a reply without noticeinfo, leaves the empty view
		// visible with type 3 and fills no fields.
		if (map == null || map.get("noticeinfo") == null) {
			emptyView.setEmptyType(3);
			return;
		}
		emptyView.setVisibility(View.GONE);
		// Kept in a field because onClick later reads the store id, coordinates, name, address and
		// phone from it.
		news = (NewBean) map.get("noticeinfo");
		((TextView) contentView.findViewById(R.id.noticeTitleTv)).setText(news.getNewTitle());
		((TextView) contentView.findViewById(R.id.noticeDateTv)).setText(news.getNewDate());
		((TextView) contentView.findViewById(R.id.noticecontentTv)).setText(news.getNewContent());
		((TextView) contentView.findViewById(R.id.detailTitleTv)).setText(news.getStoreName());
		((TextView) contentView.findViewById(R.id.addressTv)).setText(news.getStoreAddress());
		((TextView) contentView.findViewById(R.id.distanceTv)).setText(news.getStoreDistance());
		ImageLoadView storeImage = (ImageLoadView) contentView.findViewById(R.id.newIv);
		storeImage.setDefaultBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.default_small_imag));
		storeImage.loadImage(news.getStoreImgPath());
	}

	@Override
	protected void onRequestFailure(Throwable t, int errorNo, String strMsg) {
		super.onRequestFailure(t, errorNo, strMsg);
		emptyView.setEmptyType(2);
	}

	@Override
	public void onClick(View v) {
		// news stays null until a reply has been parsed successfully, so taps before that, or
		// after a failed load, are ignored.
		if (news == null) {
			return;
		}
		switch (v.getId()) {
		case R.id.addressLl:
			Intent store = new Intent(activity, StoreActivity.class);
			store.putExtra("storeId", news.getStoreId());
			startActivity(store);
			break;
		case R.id.mapTv:
			Intent map = new Intent(activity, StoreMapActivity.class);
			// Map type 0 is sent with the store's own coordinates; the extra named lng carries
			// getLon().
			map.putExtra("map_type", 0);
			map.putExtra("lat", news.getLat());
			map.putExtra("lng", news.getLon());
			map.putExtra("name", news.getStoreName());
			map.putExtra("address", news.getStoreAddress());
			startActivity(map);
			break;
		case R.id.callPhoneIv:
			ImageUtils.callPhone(news.getStorePhone(), activity);
			break;
		default:
			break;
		}
	}
}
