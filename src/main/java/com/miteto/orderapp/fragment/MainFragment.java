/*
 * Home screen fragment: it builds a pull-to-refresh list whose header view holds an advert pager,
 * two pages of hot-keyword links, shortcut tiles and a recommended-dish list, and fills them from
 * a getHomeInfo post whose reply onSuccess parses with HomeInfoParser. Title-bar taps open a
 * location dialog, the search screen or an iFlytek voice dialog, and recognized text collects in
 * resultBuffer between startVoiceSearch and onEnd. Link taps turn a view's tag into an index into
 * tagList, so initData must have loaded tagList before a link is tapped. The advert pager's auto
 * sliding follows onResume, onPause and onDestroy.
 */
package com.miteto.orderapp.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechConfig;
import com.iflytek.speech.SpeechError;
import com.iflytek.speech.SpeechListener;
import com.iflytek.speech.SpeechUser;
import com.iflytek.ui.RecognizerDialog;
import com.iflytek.ui.RecognizerDialogListener;
import com.miteto.orderapp.CaptureActivity;
import com.miteto.orderapp.ChooseCityActivity;
import com.miteto.orderapp.ChooseStoreActivity;
import com.miteto.orderapp.DishDetailsActivity;
import com.miteto.orderapp.MenuListActivity;
import com.miteto.orderapp.NewsListActivity;
import com.miteto.orderapp.OrderApplication;
import com.miteto.orderapp.R;
import com.miteto.orderapp.SearchActivity;
import com.miteto.orderapp.SearchResultActivity;
import com.miteto.orderapp.ShakeActivity;
import com.miteto.orderapp.adapter.DishListAdapter;
import com.miteto.orderapp.adapter.XsPagerAdapter;
import com.miteto.orderapp.bean.AddressBean;
import com.miteto.orderapp.bean.AdvImageBean;
import com.miteto.orderapp.bean.DishBean;
import com.miteto.orderapp.bean.HomeInfoBean;
import com.miteto.orderapp.bean.TagBean;
import com.miteto.orderapp.bean.UpdateBean;
import com.miteto.orderapp.parser.HomeInfoParser;
import com.miteto.orderapp.payment.AppConfig;
import com.miteto.orderapp.payment.ImageUtils;
import com.miteto.orderapp.payment.SystemConfig;
import com.miteto.orderapp.payment.ToastUtils;
import com.miteto.orderapp.payment.UpdateChecker;
import com.miteto.orderapp.widget.AutoSlippingViewPager;
import com.miteto.orderapp.widget.CirclePageIndicator;
import com.miteto.orderapp.widget.AlertDialogBuilder;
import com.miteto.orderapp.widget.XsListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxParams;

public class MainFragment extends BaseFrament implements View.OnClickListener, AdapterView.OnItemClickListener, RecognizerDialogListener {

	private TextView searchTv;
	private ImageView voiceIv;
	/**
	 * City label, filled from the stored city name during setup and replaced by the city picked in
	 * ChooseCityActivity.
	 */
	TextView areaTv;

	private XsListView contentListView;
	private AutoSlippingViewPager advPager;
	private ViewPager linkPager;

	private XsPagerAdapter pagerAdapter;
	private CirclePageIndicator pageIndicator;
	private TagClickListener tagClickListener;
	/**
	 * Label and id pairs from the hot_keyword resource arrays, indexed by the tags set on the link
	 * pages, so their order must match the layout rows.
	 */
	private List<Pair<String, String>> tagList;

	private RecognizerDialog voiceDialog;
	private LinearLayout shakeLayout;
	private RelativeLayout scanLayout;
	private RelativeLayout sellInLayout;
	private RelativeLayout sellOutLayout;
	private RelativeLayout newsLayout;
	private RelativeLayout caipuLayout;
	private RelativeLayout shicaiLayout;
	private String appParams;
	/**
	 * Recognized speech for the current voice session: recreated in startVoiceSearch, appended to
	 * in onResults and read in onEnd.
	 */
	private StringBuilder resultBuffer;
	HomeInfoBean homeInfo;
	private Dialog positionDialog;
	AjaxParams homeParams;
	private ListView recommendListView;
	private DishListAdapter dishAdapter;
	/**
	 * Time of the last successful home load, 0 until the first reply; passed to the list as its
	 * cache time and its refresh time.
	 */
	private long lastRefreshTime = 0;

	Handler handler = new LocationMessageHandler(this);

	@Override
	protected void initTitle() {
		titleView = LayoutInflater.from(context).inflate(R.layout.home_title, null);
		areaTv = (TextView) titleView.findViewById(R.id.current_area_tv);
		areaTv.setOnClickListener(this);
		searchTv = (TextView) titleView.findViewById(R.id.search_tv);
		searchTv.setOnClickListener(this);
		voiceIv = (ImageView) titleView.findViewById(R.id.voiceIv);
		voiceIv.setOnClickListener(this);

		// Shows the stored city name at once, then forces a location request whether or not a
		// location is cached.
		areaTv.setText(ImageUtils.getCityName(context));
		loadHomeData(false,true);
	}

	@Override
	protected void initViews() {
		setContentLayoutRes(R.layout.account_fragment_layout);
		contentListView = (XsListView) contentView.findViewById(R.id.contentLv);
		contentListView.setXListViewListener(new HomeRefreshListener(this));
		contentListView.setPullRefreshEnable(true);
		// Load-more is off, so pulling up never asks for more rows; only pull-down refresh is
		// offered.
		contentListView.setPullLoadEnable(false);
		contentListView.setScrollable(true);
		contentListView.setCacheTime(lastRefreshTime);

		View view = layoutInflater.inflate(R.layout.main_activity_layout, null);
		advPager = (AutoSlippingViewPager) view.findViewById(R.id.advVp);
		tagClickListener = new TagClickListener();
		linkPager = (ViewPager) view.findViewById(R.id.linkVp);
		caipuLayout = (RelativeLayout) view.findViewById(R.id.caipuRl);
		pageIndicator = (CirclePageIndicator) view.findViewById(R.id.circlePi);
		List<View> listViews = new ArrayList<View>();
		
		LinearLayout linkPage1 = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.link_page1, null);
		// Every view in a row gets that row's index as its tag, so all links in one row of page 1
		// open the same tagList entry; any view in the third row gets tag 2.
		for (int i = 0; i < linkPage1.getChildCount(); i++) {
			LinearLayout linkRow = (LinearLayout) linkPage1.getChildAt(i);
			for (int j = 0; j < linkRow.getChildCount(); j++) {
				View childView = linkRow.getChildAt(j);
				childView.setTag(i);
				childView.setOnClickListener(tagClickListener);
			}
		}
		listViews.add(linkPage1);
		// Attaching an adapter after addHeaderView lets the ListView show the header alone; the
		// list has no rows of its own.
		contentListView.addHeaderView(view);
		contentListView.setAdapter(null);

		LinearLayout linkPage2 = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.link_page2, null);
		for (int i = 0; i < linkPage2.getChildCount(); i++) {
			LinearLayout linkRow = (LinearLayout) linkPage2.getChildAt(i);
			for (int j = 0; j < linkRow.getChildCount(); j++) {
				View childView = linkRow.getChildAt(j);
				// Page 2 rows continue the numbering from 4, so its first row maps to tagList
				// index 4 and its second to 5.
				childView.setTag(i + 4);
				childView.setOnClickListener(tagClickListener);
			}
		}
		listViews.add(linkPage2);

		pagerAdapter = new XsPagerAdapter(context, listViews);
		linkPager.setAdapter(pagerAdapter);
		pageIndicator.setViewPager(linkPager);

		// One appid string configures both the recognizer dialog and the speech-user login;
		// speechListener is set by a field initializer, so it already exists when login runs.
		appParams = "appid=" + AppConfig.appKey;
		voiceDialog = new RecognizerDialog(context, appParams);
		SpeechUser.getUser().login(context, null, null, appParams, speechListener);

		shakeLayout = (LinearLayout) view.findViewById(R.id.shakeLl);
		scanLayout = (RelativeLayout) view.findViewById(R.id.scanRl);
		sellInLayout = (RelativeLayout) view.findViewById(R.id.sellInRl);
		sellOutLayout = (RelativeLayout) view.findViewById(R.id.sellOutRl);
		shicaiLayout = (RelativeLayout) view.findViewById(R.id.shicaiRl);
		newsLayout = (RelativeLayout) view.findViewById(R.id.newsRl);

		recommendListView = (ListView) view.findViewById(R.id.recommendLv);
		initListeners();
	}

	/**
	 * Sizes a ListView to show every row at once, as needed when it sits inside the scrolling
	 * header: each item view is built and measured, and the heights are summed with one divider
	 * between each pair. Three 100-pixel rows with a 2-pixel divider give 300 + 2 × 2 = 304. A
	 * null list or a null adapter leaves the height unchanged.
	 */
	public static void setListViewHeight(ListView listView) {
		if (listView == null)
			return;

		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i++) {
			View view = listAdapter.getView(i, null, listView);
			// A spec of 0 is UNSPECIFIED in both directions, so each row reports its natural size.
			view.measure(0, 0);
			view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
			totalHeight += view.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + listView.getDividerHeight() * (listAdapter.getCount() - 1);
		listView.setLayoutParams(params);
	}

	private void initListeners() {
		shicaiLayout.setOnClickListener(this);
		newsLayout.setOnClickListener(this);
		sellInLayout.setOnClickListener(this);
		sellOutLayout.setOnClickListener(this);
		shakeLayout.setOnClickListener(this);
		scanLayout.setOnClickListener(this);
		newsLayout.setOnClickListener(this);
		caipuLayout.setOnClickListener(this);
		// The voice dialog's results come back to this fragment through its
		// RecognizerDialogListener methods.
		voiceDialog.setListener(this);
		recommendListView.setOnItemClickListener(this);

		advPager.setFocusable(true);
		advPager.setFocusableInTouchMode(true);
		advPager.requestFocus();
		advPager.requestFocusFromTouch();
	}

	/**
	 * Opens ChooseStoreActivity in type "4" for the hot keyword whose tagList index is the clicked
	 * view's tag, passing the label as the tag and the value as the tag id.
	 */
	private class TagClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			int position = (Integer) v.getTag();
			TagBean bean = new TagBean();
			bean.setTag(tagList.get(position).first);
			bean.setTagId(tagList.get(position).second);
			Intent intent = new Intent(context, ChooseStoreActivity.class);
			intent.putExtra("type", "4");
			intent.putExtra("tagBean", bean);
			startActivity(intent);
		}
	}

	/**
	 * Pairs the label and value arrays by index; the loop follows the label array, so the value
	 * array needs at least as many entries.
	 */
	public List<Pair<String, String>> loadHotKeywords() {
		List<Pair<String, String>> list = new ArrayList<Pair<String, String>>();
		String[] labels = context.getResources().getStringArray(R.array.hot_keyword_key);
		String[] values = context.getResources().getStringArray(R.array.hot_keyword_value);
		for (int i = 0; i < labels.length; i++) {
			list.add(new Pair<String, String>(labels[i], values[i]));
		}
		return list;
	}

	@Override
	protected void initData() {
		// The recommended-dish adapter is attached before the request goes out, so onSuccess can
		// fill it; the request sends device type, action and app id.
		dishAdapter =new DishListAdapter(context);
		recommendListView.setAdapter(dishAdapter);
		tagList = loadHotKeywords();
		showLoading();
		homeParams = new AjaxParams();
		homeParams.put("deviceType", AppConfig.DEVICE_TYPE + "");
		homeParams.put("action", "getHomeInfo");
		homeParams.put("appId", AppConfig.APP_ID + "");
		httpClient.postXsData(AppConfig.SERVER_URL, homeParams, httpCallBack);
	}

	@Override
	public void onClick(View v) {
		// This one intent serves the cases that call setClass; the other cases build their own.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.shakeLl:
			startActivity(new Intent(context,ShakeActivity.class));
			break;
		case R.id.current_area_tv:
			showPositionDialog();
			break;
		case R.id.search_tv:
			intent.setClass(context, SearchActivity.class);
			startActivity(intent);
			break;
		case R.id.voiceIv:
			startVoiceSearch();
			break;
		case R.id.sellInRl:
			// The type extra picks the ChooseStoreActivity mode: "3" here, "2" for the next tile
			// and "4" for keyword links.
			intent.setClass(context, ChooseStoreActivity.class);
			intent.putExtra("type", "3");
			startActivity(intent);
			break;
		case R.id.sellOutRl:
			intent.setClass(context, ChooseStoreActivity.class);
			intent.putExtra("type", "2");
			startActivity(intent);
			break;
		case R.id.scanRl:
			intent.setClass(context, CaptureActivity.class);
			startActivity(intent);
			break;
		case R.id.newsRl:
			startActivity(new Intent(context, NewsListActivity.class));
			break;
		case R.id.caipuRl:
			startActivity(new Intent(context, MenuListActivity.class));
			break;
		case R.id.shicaiRl:
			ToastUtils.showToast(context, "亲,食材大全即将上线,尽情期待!", false);
			break;
		default:
			break;
		}
	}

	public void startVoiceSearch() {
		voiceDialog.setEngine("sms", "asr_ptt=0", null);// asr_ptt=1 带标点；asr_ptt=0
														// 不带标点
		voiceDialog.setSampleRate(SpeechConfig.RATE.rate16k);// 16k采样率识别
		// Reset before the dialog shows, so text from an earlier session is not carried into the
		// new search.
		resultBuffer = new StringBuilder();
		voiceDialog.show();
	}

	@Override
	protected void onSuccess(String result) {
		super.onSuccess(result);
		// The refresh time and the stopped spinner come before parsing, so they apply even when
		// the reply is empty or reports an error.
		lastRefreshTime = System.currentTimeMillis();
		contentListView.setSuccRefreshTime(lastRefreshTime);
		contentListView.stopRefresh();
		Map<String, Object> mapResult = HomeInfoParser.getInstance().parse(result);
		if (mapResult != null && mapResult.size() != 0) {
			// Any code other than -1 counts as success; -1 shows the server's message instead.
			if (Integer.parseInt(mapResult.get("code").toString()) != -1) {
				homeInfo = (HomeInfoBean) mapResult.get("data");
				String strategyurl = mapResult.get("strategyurl").toString();
				// An empty strategyurl keeps the previous SystemConfig.topicUrl.
				if (!TextUtils.isEmpty(strategyurl)) {
					SystemConfig.topicUrl = strategyurl;
				}
				updateAdvViews();
				UpdateBean updateBean = (UpdateBean) mapResult.get("updata");
				// 没有版本信息时不提示更新
				int lastVersionCode = updateBean == null ? 0 : Integer.parseInt(updateBean.getVersionCode());
				PackageManager manager = context.getPackageManager();
				try {
					PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
					int currentVersionCode = info.versionCode;
					// Prompts only when the server's version is strictly newer: installed 12
					// against server 13 prompts, 13 against 13 does not. Without update info the
					// target is 0, which an installed version code never falls below.
					if (currentVersionCode < lastVersionCode) {
						UpdateChecker.getInstance().showUpdatePrompt(context, updateBean);
					}
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				// Once the adapter holds the dishes, the nested list is resized so that every
				// recommended dish shows inside the header.
				if (homeInfo.recommendDishList != null) {
					dishAdapter.setList(homeInfo.recommendDishList);
					this.setListViewHeight(recommendListView);
				}
			} else {
				ToastUtils.showToast(context, mapResult.get("message").toString(), false);
			}
		}
	}

	// 更新广告图片列表
	private void updateAdvViews() {
		// With server adverts the pager loops and slides on its own with a looper time of 5000;
		// otherwise it shows one local main_poster bitmap with looping and sliding off, so the
		// banner is never blank.
		if (homeInfo != null && homeInfo.recommendlist != null && homeInfo.recommendlist.size() > 0) {
			advPager.setViews(homeInfo.recommendlist);
			advPager.setCurrentPage(0);
			advPager.setAutoLooper(true);
			advPager.setAutoSlipping(true);
			advPager.setLooperTime(5000);
			advPager.setIndicatorPadding(6);
			advPager.setOnPageItemClickListener(new BannerClickListener(MainFragment.this));
		} else {
			List<AdvImageBean> bannerList = new ArrayList<AdvImageBean>();
			AdvImageBean bannerBean = new AdvImageBean();

			bannerBean.setDefaultBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.main_poster));
			bannerList.add(bannerBean);
			advPager.setViews(bannerList);
			advPager.setCurrentPage(0);
			advPager.setAutoLooper(false);
			advPager.setAutoSlipping(false);
		}
	}

	private void showPositionDialog() {
		// Built on first use and reused afterwards; LocationDialogListener handles the two
		// choices, current location and city selection.
		if (positionDialog == null) {
			AlertDialogBuilder builder = new AlertDialogBuilder(context);
			builder.setTitle(R.string.select_position_way);
			// 自定义监听事件 选择城市/当前定位
			builder.setItems(
					new String[] { getString(R.string.position_current_place),
							getString(R.string.select_city_areas) },
					new LocationDialogListener(MainFragment.this));
			positionDialog = builder.getDialog();
		}
		positionDialog.show();
	}

	protected void openCityChooser() {
		Intent intent = new Intent(context, ChooseCityActivity.class);
		// Started through the activity rather than the fragment, so the result reaches the
		// activity's onActivityResult with request code 10001, the code checked below.
		getActivity().startActivityForResult(intent, 10001);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null intent, such as when the chooser closes without a choice, leaves the label as it
		// was; only the label changes here and no home reload starts.
		if (requestCode == 10001 && data != null) {
			AddressBean bean = (AddressBean) data.getSerializableExtra("addressBean");
			areaTv.setText(bean.getCityDesc());
		}
	}

	
	/**
	 * Optionally shows the loading dialog, then requests location-based home info: always when
	 * forceRequest is true, otherwise only if no location is cached. When the cached case skips
	 * the request, a dialog shown here is not closed by this method.
	 */
	protected void loadHomeData(boolean showdialog,boolean forceRequest) {
		if(showdialog){
			getLoadingDialog().show();
		}
		if (forceRequest) {
			requestHomeInfo();
		} else if (!ImageUtils.isLocationCached(context)) {
			requestHomeInfo();
		}
	}

	void dismissLocating() {
		dismissLoadingDialog();
	}

	public void requestHomeInfo() {
		// Asks the application for a location fix; CityLocationListener receives the outcome.
		OrderApplication.getInstance().requestLocation(new CityLocationListener(this));
	}

	@Override
	public void onEnd(SpeechError error) {
		// A non-null error ends the session with nothing shown; otherwise the collected text opens
		// SearchResultActivity with type 0, and empty text shows a toast instead.
		if (error == null) {
			if (resultBuffer.length() > 0) {
				Intent intent = new Intent(context, SearchResultActivity.class);
				intent.putExtra("type", 0);
				intent.putExtra("keyWord", resultBuffer.toString());
				startActivity(intent);
			} else {
				ToastUtils.showToast(context, R.string.search_keyword_null, true);
			}

		}
	}

	@Override
	public void onResults(ArrayList<RecognizerResult> results, boolean isLast) {
		// Results can arrive in several batches, and each batch is appended to resultBuffer in
		// order.
		StringBuilder builder = new StringBuilder();
		for (RecognizerResult recognizerResult : results) {
			builder.append(recognizerResult.text);
		}
		resultBuffer.append(builder);
	}

	/**
	 * Created during construction, before initViews hands it to the speech login.
	 */
	SpeechListener speechListener = new VoiceSearchListener(MainFragment.this);

	@Override
	public void onResume() {
		super.onResume();
		// advPager stays null until initViews runs, which is why these lifecycle methods check for
		// null.
		if (advPager != null)
			advPager.setAutoSlipping(true);
	}

	@Override
	public void onPause() {
		super.onPause();
		if (advPager != null)
			advPager.stopAutoSlipping();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (advPager != null)
			advPager.stopAutoSlipping();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		List<DishBean> dishList = dishAdapter.getList();
		if (dishList != null) {
			// position is used as given because recommendListView has no header views, so it
			// indexes the adapter's list directly.
			DishBean dish = dishList.get(position);
			Intent intent = new Intent(context, DishDetailsActivity.class);
			intent.putExtra("dishId", dish.getDishid());
			intent.putExtra("storeId", dish.getStoreid());
			startActivity(intent);
		}
	}

	@Override
	protected void onFailure(Throwable error, int errorNo, String strMsg) {
		super.onFailure(error, errorNo, strMsg);
		// Stops the pull spinner so the user can pull again; content already on screen stays in
		// place.
		contentListView.stopRefresh();
		ToastUtils.showToast(context, "亲,加载失败,重新刷新界面试试", false);
	}
}
