/*
 * Shows the comment list for a dish or a store and lets a logged-in user post a star rating with
 * text. Two kinds of request share the params field: loadComments posts with its own
 * CommentCallback, while a submit posts through the base class's httpCallBack and ends in
 * onRequestSuccess or onRequestFailure. A successful submit clears the input and starts the list's
 * refresh. validateInput must run before each submit, because it is what loads userId.
 */
package com.miteto.orderapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import com.miteto.orderapp.adapter.BaseListAdapter;
import com.miteto.orderapp.bean.StoreAndDishCommentBean;
import com.miteto.orderapp.api.CodeInfoApi;
import com.miteto.orderapp.payment.AppConfig;
import com.miteto.orderapp.payment.StringUtils;
import com.miteto.orderapp.payment.ToastUtils;
import com.miteto.orderapp.widget.NormalEmptyView;
import com.miteto.orderapp.widget.XsEditTextWithCount;
import com.miteto.orderapp.widget.XsListView;

import java.util.Map;

import net.tsz.afinal.http.AjaxParams;

public class CommentActivity extends BaseActivity implements View.OnClickListener {

	private String storeId;
	private String dishId;
	/**
	 * Public, unlike the other ids, and sent as type in both the list request and the submit
	 * request.
	 */
	public String commentType;
	/**
	 * Set only by validateInput from preferences, so it is current at each submit.
	 */
	private String userId;
	RatingBar ratingBar;
	TextView ratingCountTv;
	XsListView commentListView;

	CommentAdapter commentAdapter;

	private InputMethodManager inputMethodManager;
	private Button submitButton;
	private XsEditTextWithCount contentEditText = null;

	long lastRefreshTime = 0;
	int page = 1;

	/**
	 * Each request replaces this shared object, so a submit overwrites the list query's
	 * parameters.
	 */
	private AjaxParams params = null;
	

	@Override
	protected void initConfig() {
		storeId = getIntent().getStringExtra("storeId");
		dishId = getIntent().getStringExtra("dishId");
		// 评论类型:菜品(1)和店铺(2)
		commentType = getIntent().getStringExtra("type");
		// The type extra must be present, because equals is called on it; a value other than "1"
		// or "2" leaves the title text unset.
		if (commentType.equals("1")) {
			titleText = "菜品评论";
		} else if (commentType.equals("2")) {
			titleText = "店铺评论";
		}
		exitDirectly = true;
		loadingEnabled = true;
	}

	@Override
	protected void initViews() {
		setContentLayoutRes(R.layout.activity_comment);
		contentEditText = (XsEditTextWithCount) contentView.findViewById(R.id.contentEt);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		submitButton = (Button) contentView.findViewById(R.id.submitBt);

		commentListView = (XsListView) contentView.findViewById(R.id.commentLv);
		emptyView = (NormalEmptyView) findViewById(R.id.mobile_empty_view);

		ratingCountTv = (TextView) contentView.findViewById(R.id.ratingCountTv);
		ratingBar = (RatingBar) contentView.findViewById(R.id.starRb);
		// Shows the bar's starting rating followed by the unit, before the listener changes it.
		ratingCountTv.setText(ratingBar.getRating() + "分");
		ratingBar.setOnRatingBarChangeListener(new CommentRatingListener(this));

		commentListView.setXListViewListener(new CommentRefreshListener(this));
		commentListView.setPullRefreshEnable(true);
		commentListView.setPullLoadEnable(true);
		commentListView.setScrollable(true);
		commentListView.setCacheTime(lastRefreshTime);
		commentAdapter = new CommentAdapter(activity);
		commentListView.setAdapter(commentAdapter);

		emptyView.setOnClickListener(new CommentRetryClickListener(this));
		bindListeners();
	}

	private void bindListeners() {
		submitButton.setOnClickListener(this);
	}

	@Override
	protected void loadData() {
		emptyView.setVisibility(View.VISIBLE);
		emptyView.setEmptyType(1);
		// The list request does not use httpCallBack, so it can go out before initHttpCallBack
		// runs; a submit does use it.
		loadComments();
		initHttpCallBack();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submitBt:
			// The keyboard closes before validation, whatever the result of the checks.
			inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			if (validateInput()) {
				params = new AjaxParams();
				params.put("action", "submitComment");
				params.put("dishid", dishId);
				params.put("storeid", storeId);
				params.put("type", commentType);
				params.put("userid", userId);
				params.put("commentcontent", contentEditText.getInputContent());
				// Half stars are dropped by the cast: a rating of 3.5 is sent as 3.
				int star = (int) ratingBar.getRating();
				params.put("star", String.valueOf(star));
				http.postXsData(serverUrl, params, httpCallBack);
			}
			break;
		default:
			break;
		}
	}

	public boolean validateInput() {
		// A missing user id defaults to "-1", which counts as logged out; the login screen then
		// opens with login set to "1", and the submit is refused.
		userId = prefHelper.getString(AppConfig.ConfigKeys.USER_ID, "-1");
		boolean flag = false;
		if (userId.equals("-1")) {
			ToastUtils.showToast(activity, "请登录", true);
			Intent intent = new Intent(activity, LoginActivity.class);
			intent.putExtra("login","1");
			openActivity(intent);
		} else if (!StringUtils.isNotEmpty(contentEditText.getInputContent())) {
			ToastUtils.showToast(activity, "请输入评论内容", true);
		} else {
			flag = true;
		}
		return flag;
	}

	@Override
	protected void onRequestSuccess(String result) {
		super.onRequestSuccess(result);
		Map<String, Object> resultInfo = CodeInfoApi.fetch(result);
		// Only submit responses arrive here; a null parse result ends handling with no toast.
		if (resultInfo == null)
			return;
		// Both outcomes show the server's message, but only a code other than -1 refreshes the
		// list and empties the input.
		if (Integer.parseInt(resultInfo.get("code").toString()) != -1) {
			ToastUtils.showToast(activity, resultInfo.get("message").toString(), false);
			commentListView.startRefresh();
			contentEditText.setInputContent("");
		} else {
			ToastUtils.showToast(activity, resultInfo.get("message").toString(), false);
		}
	}

	@Override
	protected void onRequestFailure(Throwable error, int errorNo, String strMsg) {
		super.onRequestFailure(error, errorNo, strMsg);
		ToastUtils.showToast(activity, "评论失败,请重试!", false);
	}

	final void loadComments() {
		params = new AjaxParams();
		params.put("action", "getCommentList");
		// The list request also sends the app id and device type, which the submit request leaves
		// out.
		params.put("appId", AppConfig.APP_ID + "");
		params.put("deviceType", AppConfig.DEVICE_TYPE + "");
		params.put("dishid", dishId);
		params.put("type", commentType);
		params.put("storeid", storeId);
		params.put("page", String.valueOf(page));
		params.put("pagecount", AppConfig.PAGE_SIZE + "");
		http.postXsData(serverUrl, params, new CommentCallback(this));
	}

	class CommentAdapter extends BaseListAdapter<StoreAndDishCommentBean> {

		public CommentAdapter(Activity c) {
			super(c);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			StoreAndDishCommentBean comment = dataList.get(position);
			CommentViewHolder holder = null;
			// A row's views are looked up once, when it is inflated, and are reused later through
			// the view tag.
			if (null == convertView) {
				convertView = View.inflate(context, R.layout.commentlist_item, null);
				holder = new CommentViewHolder();
				holder.nameTv = (TextView) convertView.findViewById(R.id.commNameTv);
				holder.contentTv = (TextView) convertView.findViewById(R.id.commContentTv);
				holder.starBar = (RatingBar) convertView.findViewById(R.id.starRb);
				holder.dateTv = (TextView) convertView.findViewById(R.id.dateTv);
				convertView.setTag(holder);
			} else {
				holder = (CommentViewHolder) convertView.getTag();
			}
			holder.nameTv.setText(comment.commentname);
			holder.contentTv.setText(comment.commentcontent);
			// commentdate is parsed as a long before formatting, so it must be a numeric string.
			holder.dateTv.setText(StringUtils.formatDate(Long.parseLong(comment.commentdate)));
			holder.starBar.setRating(comment.star);
			return convertView;
		}

		private class CommentViewHolder {
			TextView nameTv;
			TextView contentTv;
			RatingBar starBar;
			TextView dateTv;
		}
	}
}
