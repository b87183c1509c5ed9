/*
 * Builds the personal-centre panel on top of BaseContentView. initContent wires the click handlers
 * once. loadData reads the saved user id and login type, shows or hides entries, and posts a
 * recommendation request; when logged in it also posts a user-info request. onRequestSucceeded and
 * onRequestFailed fill the profile views and then notify the registered listeners; for a
 * logged-out user, loadData notifies them at once. onClick sends each entry to its activity, most
 * through startActivityIfLoggedIn, using the userId captured by the last loadData.
 */
package com.miteto.orderapp.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miteto.orderapp.AddressListActivity;
import com.miteto.orderapp.HistoryActivity;
import com.miteto.orderapp.LoginActivity;
import com.miteto.orderapp.MessagesListActivity;
import com.miteto.orderapp.MyCollectionActivity;
import com.miteto.orderapp.MyFavorableCardListActivity;
import com.miteto.orderapp.MyOrderListActivity;
import com.miteto.orderapp.OrderListBusinessActivity;
import com.miteto.orderapp.R;
import com.miteto.orderapp.SettingActivity;
import com.miteto.orderapp.UpdateUserInfoActivity;
import com.miteto.orderapp.bean.UserInfoBean;
import com.miteto.orderapp.parser.UserInfoParser;
import com.miteto.orderapp.payment.AppConfig;
import com.miteto.orderapp.shapedimg.CustomShapeImageView;
import com.miteto.orderapp.widget.CustomDialog;

import java.util.Map;

import net.tsz.afinal.http.AjaxParams;

/**
 * 个人中心: 个人信息、今日推荐和各个账户页面的入口(UserInfoActivity 和 AccountFragment 共用)
 */
public class AccountContentView extends BaseContentView implements View.OnClickListener {

	/**
	 * onAccountRefreshed is called from notifyRefreshed when a load ends, whether the info request
	 * succeeded, failed or was skipped.
	 */
	public interface RefreshCallback {
		void onAccountRefreshed();

		void onAccountRefresh();
	}

	public interface ContentListener {
		void onRefresh();

		void onLoadMore();
	}

	private TextView titleTv;
	private RefreshCallback refreshCallback;
	private ContentListener contentListener;
	/**
	 * Set by loadData, where "-1" means logged out; onClick reuses this value instead of
	 * re-reading preferences.
	 */
	String userId;
	private UserInfoBean userInfo;
	ViewGroup recommendContainer;
	Bitmap defaultBitmap;
	View.OnClickListener recommendClickListener = new RecommendClickListener(this);

	public AccountContentView(Activity activity, TextView titleTv) {
		super(activity);
		this.titleTv = titleTv;
	}

	@Override
	protected void initContent() {
		setContentLayout(R.layout.account_content_layout);
		// Decoded once here and given to the head image on every loadData, so it shows until a
		// real avatar loads.
		defaultBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.account_head_person_default);
		recommendContainer = (ViewGroup) contentView.findViewById(R.id.today_recommend_list);
		// Every id listed must exist in account_content_layout, because findViewById's result is
		// used without a null check.
		int[] entries = { R.id.default_login_iv, R.id.userInfoLl, R.id.daijinjuanLl, R.id.hostoryLl, R.id.myorderLL,
				R.id.adressLl, R.id.orderListRl, R.id.takeOutRl, R.id.favoriteRl, R.id.messageRl, R.id.settingRl,
				R.id.exitRl };
		for (int id : entries) {
			contentView.findViewById(id).setOnClickListener(this);
		}
	}

	/**
	 * The two overloads fill separate listener slots. Setting one does not clear the other, and
	 * both fire in notifyRefreshed.
	 */
	public void setOnRefreshListener(RefreshCallback callback) {
		refreshCallback = callback;
	}

	public void setOnRefreshListener(ContentListener listener) {
		contentListener = listener;
	}

	@Override
	public void loadData() {
		userId = prefs.getString(AppConfig.ConfigKeys.USER_ID, "-1");
		boolean logined = !"-1".equals(userId);
		// Only login_type "3" shows the two business order entries; the default "1" hides them.
		boolean business = "3".equals(prefs.getString("login_type", "1"));
		contentView.findViewById(R.id.default_login_iv).setVisibility(logined ? View.GONE : View.VISIBLE);
		contentView.findViewById(R.id.userInfoLl).setVisibility(logined ? View.VISIBLE : View.GONE);
		contentView.findViewById(R.id.exitRl).setVisibility(logined ? View.VISIBLE : View.GONE);
		contentView.findViewById(R.id.orderListRl).setVisibility(business ? View.VISIBLE : View.GONE);
		contentView.findViewById(R.id.takeOutRl).setVisibility(business ? View.VISIBLE : View.GONE);
		((CustomShapeImageView) contentView.findViewById(R.id.userheadIv)).setDefaultBitmap(defaultBitmap);

		// The recommendation request is sent even when logged out, with userid "-1".
		// RecommendCallBack handles its reply, not the inherited callBack.
		AjaxParams params = new AjaxParams();
		params.put("action", "getRecommendList");
		params.put("userid", userId);
		params.put("appId", AppConfig.APP_ID + "");
		params.put("deviceType", AppConfig.DEVICE_TYPE + "");
		http.postXsData(AppConfig.SERVER_URL, params, new RecommendCallBack(this));

		if (logined) {
			AjaxParams infoParams = new AjaxParams();
			infoParams.put("action", "getUserInfo");
			infoParams.put("userid", userId);
			infoParams.put("appId", AppConfig.APP_ID + "");
			infoParams.put("deviceType", AppConfig.DEVICE_TYPE + "");
			initCallBack();
			http.postXsData(AppConfig.SERVER_URL, infoParams, callBack);
		} else {
			// With no info request, no request callback would follow, so old profile data is
			// dropped and listeners are notified right away.
			userInfo = null;
			notifyRefreshed();
		}
		loaded = true;
	}

	public void refresh() {
		loadData();
	}

	@Override
	protected void onRequestSucceeded(String result) {
		super.onRequestSucceeded(result);
		Map<String, Object> map = UserInfoParser.getInstance().parseUserInfo(result);
		// The profile is applied only when parsing returned a map with data and a code other than
		// -1. Otherwise the views keep their old text, but listeners are still notified.
		if (map != null && map.get("data") != null && Integer.parseInt(map.get("code").toString()) != -1) {
			userInfo = (UserInfoBean) map.get("data");
			((TextView) contentView.findViewById(R.id.usernameTv)).setText(userInfo.user_name);
			((TextView) contentView.findViewById(R.id.phoneTv)).setText(userInfo.tel);
			((TextView) contentView.findViewById(R.id.user_preferTv)).setText(userInfo.like);
			((TextView) contentView.findViewById(R.id.pointTv)).setText(userInfo.integral);
			((CustomShapeImageView) contentView.findViewById(R.id.userheadIv)).display(userInfo.userHead,
					new MySimpleDisplayer());
			// The hosting screen's title view, passed to the constructor, mirrors the user name.
			titleTv.setText(userInfo.user_name);
		}
		notifyRefreshed();
	}

	@Override
	protected void onRequestFailed(Throwable t, int errorNo, String strMsg) {
		super.onRequestFailed(t, errorNo, strMsg);
		notifyRefreshed();
	}

	private void notifyRefreshed() {
		if (refreshCallback != null) {
			refreshCallback.onAccountRefreshed();
		}
		if (contentListener != null) {
			contentListener.onRefresh();
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.default_login_iv:
			intent.setClass(activity, LoginActivity.class);
			intent.putExtra("login", "1");
			activity.startActivity(intent);
			break;
		case R.id.userInfoLl:
			intent.setClass(activity, UpdateUserInfoActivity.class);
			// userInfo is null when logged out or before the info request succeeds, so these
			// extras are then left off.
			if (userInfo != null) {
				intent.putExtra("phoneStr", userInfo.tel);
				intent.putExtra("favoriteStr", userInfo.like);
			}
			startActivityIfLoggedIn(userId, intent);
			break;
		case R.id.daijinjuanLl:
			startActivityIfLoggedIn(userId, intent.setClass(activity, MyFavorableCardListActivity.class));
			break;
		case R.id.hostoryLl:
			intent.setClass(activity, HistoryActivity.class);
			intent.putExtra("eatHistoryList", userInfo != null ? userInfo.eatlist : null);
			startActivityIfLoggedIn(userId, intent);
			break;
		case R.id.myorderLL:
			startActivityIfLoggedIn(userId, intent.setClass(activity, MyOrderListActivity.class));
			break;
		case R.id.adressLl:
			startActivityIfLoggedIn(userId, intent.setClass(activity, AddressListActivity.class));
			break;
		// Both business entries open OrderListBusinessActivity: orderListRl sends selltype "1" and
		// takeOutRl sends "2".
		case R.id.orderListRl:
		case R.id.takeOutRl:
			intent.setClass(activity, OrderListBusinessActivity.class);
			intent.putExtra("selltype", v.getId() == R.id.orderListRl ? "1" : "2");
			startActivityIfLoggedIn(userId, intent);
			break;
		case R.id.favoriteRl:
			startActivityIfLoggedIn(userId, intent.setClass(activity, MyCollectionActivity.class));
			break;
		// Messages and settings open without the login check used by most other entries.
		case R.id.messageRl:
			activity.startActivity(intent.setClass(activity, MessagesListActivity.class));
			break;
		case R.id.settingRl:
			activity.startActivity(intent.setClass(activity, SettingActivity.class));
			break;
		case R.id.exitRl:
			// Logout happens only when the dialog is confirmed, which LogoutConfirmListener
			// handles.
			CustomDialog dialog = new CustomDialog(activity, "提示", "确定要退出登录吗?", true, true, true);
			dialog.setConfirmListener(new LogoutConfirmListener(this));
			dialog.show();
			break;
		default:
			break;
		}
	}

	// 头像载入后显示
	class MySimpleDisplayer implements CustomShapeImageView.Displayer {
		@Override
		public void display(CustomShapeImageView view, Bitmap bitmap) {
			view.setImageBitmap(bitmap);
		}
	}
}
