/*
 * Shows a search screen with a keyword box above a cloud of tappable tag views. The tags come
 * either from SystemConfig.searchTagList in loadData or from a server response parsed by
 * StoreApi.fetchTags in onRequestSuccess. Both paths post a msgSuccess message carrying the list
 * to the SearchKeywordHandler 50 ms later. A failed request posts msgFailure instead. showKeywords
 * packs the tags into centred rows, each with a random indent, and search() opens
 * SearchResultActivity with the typed keyword.
 */
package com.miteto.orderapp;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miteto.orderapp.bean.TagBean;
import com.miteto.orderapp.api.StoreApi;
import com.miteto.orderapp.payment.StringUtils;
import com.miteto.orderapp.payment.SystemConfig;
import com.miteto.orderapp.payment.ToastUtils;
import com.miteto.orderapp.widget.NormalEmptyView;

import java.util.List;
import java.util.Map;
import java.util.Random;

public class SearchActivity extends BaseActivity implements View.OnClickListener {
	private AutoCompleteTextView keywordInput;
	/**
	 * Derived from screen size when the class is first initialized. For example, a
	 * 1920-pixel-high, 1080-pixel-wide screen gives 38 px vertical and 36 px horizontal padding.
	 * Being static final, these keep whatever screen values OrderApplication held at that moment.
	 */
	private static final int tagVerticalPadding = OrderApplication.screenHeight / 50,
			tagHorizontalPadding = OrderApplication.screenWidth / 30;
	/**
	 * Margins reuse the padding values, so each tag takes twice the horizontal padding again as
	 * outside spacing.
	 */
	private static final int tagVerticalMargin = tagVerticalPadding,
			tagHorizontalMargin = tagHorizontalPadding;
	InputMethodManager inputMethodManager;
	LinearLayout keywordListLayout;
	private List<TagBean> tagList;

	private String selectedKeyword;
	/**
	 * Values of Message.what that the handler receives: 0 carries the tag list in obj, and 1
	 * carries nothing.
	 */
	private final int msgSuccess = 0;
	private final int msgFailure = 1;
	private Handler handler = new SearchKeywordHandler(this);

	@Override
	protected void initConfig() {
		exitDirectly = true;
		titleText = "搜索";
	}

	@Override
	protected void initViews() {
		setContentLayoutRes(R.layout.activity_search);
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		keywordInput = (AutoCompleteTextView) contentView
				.findViewById(R.id.actv_keyword);
		keywordListLayout = (LinearLayout) contentView
				.findViewById(R.id.ll_keywordlist);
		keywordInput.addTextChangedListener(new SearchClearWatcher(this));
		keywordInput.setOnKeyListener(new SearchEnterKeyListener(this));
		emptyView = (NormalEmptyView) contentView
				.findViewById(R.id.mNormalEv);
		emptyView.setOnClickListener(new SearchRetryClickListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_clear:
			keywordInput.setText("");
			break;
		case R.id.bt_search:
			search();
			break;
		default:
			break;
		}
	}

	/**
	 * The "type" and "keyWord" extras are the keys SearchResultActivity reads; type 0 selects its
	 * first tab. An empty box shows a toast and starts nothing.
	 */
	final void search() {
		String keyword = keywordInput.getText().toString();

		if (StringUtils.isNotEmpty(keyword)) {
			Intent intent = new Intent(activity,
					SearchResultActivity.class);
			intent.putExtra("type", 0);
			intent.putExtra("keyWord", keyword);
			startActivity(intent);
		} else {
			ToastUtils.showToast(activity, R.string.search_keyword_null,
					true);
		}
	}

	// 加载数据
	@Override
	protected void loadData() {
		// When the shared list is null nothing is posted and the empty view keeps its current
		// state.
		tagList = SystemConfig.searchTagList;
		if (null != tagList) {
			Message msg = handler.obtainMessage();
			msg.what = msgSuccess;
			msg.obj = tagList;
			handler.sendMessageDelayed(msg, 50);
			emptyView.setVisibility(View.GONE);
		}
	}

	// 数据请求失败
	@Override
	protected void onRequestFailure(Throwable t, int errorNo, String strMsg) {
		// Unlike the success path, the failure message has no obj, and the empty view switches to
		// type 2.
		super.onRequestFailure(t, errorNo, strMsg);
		Message msg = handler.obtainMessage();
		msg.what = msgFailure;
		handler.sendMessageDelayed(msg, 50);
		if (emptyView != null) {
			emptyView.setEmptyType(2);
		}
	}

	// 数据请求成功
	@Override
	protected void onRequestSuccess(String result) {
		super.onRequestSuccess(result);
		// A code of -1 marks a server-side failure whose "message" text is shown. An empty or null
		// map leaves the screen unchanged.
		Map<String, Object> data = StoreApi.fetchTags(result);
		if (null != data && data.size() > 0) {
			if (Integer.parseInt(data.get("code").toString()) != -1) {
				// The list under "data" is cast without a check, so fetchTags must put a
				// List<TagBean> there.
				tagList = (List<TagBean>) data.get("data");
				if (tagList != null) {
					Message msg = handler.obtainMessage();
					msg.what = msgSuccess;
					msg.obj = tagList;
					handler.sendMessageDelayed(msg, 50);
					emptyView.setVisibility(View.GONE);
				} else {
					// Type 3 is used both when the list is missing and when the server returned
					// code -1.
					emptyView.setEmptyType(3);
				}
			} else {
				ToastUtils.showToast(activity, data.get("message").toString(),
						false);
				emptyView.setEmptyType(3);
			}
		}
	}
	@SuppressLint("ResourceAsColor")
	private TextView createTagView(final String tag) {
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		layoutParams.leftMargin = tagHorizontalMargin;
		layoutParams.rightMargin = tagHorizontalMargin;
		layoutParams.topMargin = tagVerticalMargin;
		layoutParams.bottomMargin = tagVerticalMargin;

		TextView tagView = new TextView(this.getApplicationContext());

		tagView.setText(tag);
		tagView.setTextColor(getResources().getColor(R.color.black));
		tagView.setLayoutParams(layoutParams);
		tagView.setGravity(Gravity.CENTER_VERTICAL);
		tagView.setPadding(tagHorizontalPadding, tagVerticalPadding,
				tagHorizontalPadding, tagVerticalPadding);
		tagView.setFocusableInTouchMode(false);
		tagView.setGravity(Gravity.CENTER);
		tagView.setSingleLine();
		// nextInt(6) yields 0 to 5, and each of these has a case, so every tag gets one of the six
		// backgrounds.
		int r = new Random().nextInt(6);
		switch (r) {
		case 0:
			tagView.setBackgroundResource(R.drawable.search_bg_blue);
			break;
		case 1:
			tagView.setBackgroundResource(R.drawable.search_bg_green);
			break;
		case 2:
			tagView.setBackgroundResource(R.drawable.search_bg_pink);
			break;
		case 3:
			tagView.setBackgroundResource(R.drawable.search_bg_pink2);
			break;
		case 4:
			tagView.setBackgroundResource(R.drawable.search_bg_orange);
			break;
		case 5:
			tagView.setBackgroundResource(R.drawable.search_bg_yellow);
			break;

		default:
			break;
		}

		tagView.setOnClickListener(new SearchKeywordClickListener(this,
				tagView));
		return tagView;
	}

	/**
	 * Lays the tags out greedily: each tag joins the current row until its width would pass the
	 * screen width, and then a new row starts. The loop count comes from the tagList field while
	 * the labels come from the tags argument, so both must refer to the same list.
	 */
	void showKeywords(ViewGroup parent, final List<TagBean> tags) {
		parent.removeAllViews();
		LinearLayout rowLayout = null;
		LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		int rowIndex = 0;
		float usedWidth = 0;
		int maxWidth = OrderApplication.screenWidth;

		for (int i = 0; i < tagList.size(); i++) {
			String tag = tags.get(i).getTag();
			// 设置默认关键字
			if (i == 1) {
				selectedKeyword = tag;
				keywordInput.setText(selectedKeyword);
			}
			TextView tagView = createTagView(tag);

			// Example: text 80 px wide with 36 px padding gives 80 + 72 = 152, and adding 72 px of
			// margins makes the item 224 px.
			float textWidth = tagView.getPaint().measureText(tag)
					+ tagHorizontalPadding * 2;
			float tagItemWidth = textWidth + tagHorizontalMargin * 2;
			float nextUsedWidth = usedWidth + tagItemWidth;
			int w;
			// A row is only indented when the next row starts, so the last row built never gets
			// the random padding and stays centred.
			if (rowLayout == null || nextUsedWidth > maxWidth) {
				if (rowLayout != null) {
					// 在剩余宽度的 1/5 到 3/5 之间随机缩进上一行，左右交替
					w = new Random().nextInt(((maxWidth - (int) usedWidth) * 3 / 5 - (maxWidth - (int) usedWidth) / 5) <= 0 ? 1
							: ((maxWidth - (int) usedWidth) * 3 / 5 - (maxWidth - (int) usedWidth) / 5))
							+ (maxWidth - (int) usedWidth) / 5;
					// Rows with even index (0, 2, ...) are pushed right by left padding, and odd
					// rows are pushed left by right padding.
					if (rowIndex % 2 == 0) {
						rowLayout.setGravity(Gravity.LEFT
								| Gravity.CENTER_VERTICAL);
						rowLayout.setPadding(w, 0, 0, 0);
					} else {
						rowLayout.setGravity(Gravity.RIGHT
								| Gravity.CENTER_VERTICAL);
						rowLayout.setPadding(0, 0, w, 0);
					}
					rowIndex++;
				}
				rowLayout = createRowLayout(rowLayoutParams);
				parent.addView(rowLayout);
				// The new row starts its running width with the tag that did not fit on the
				// previous one.
				usedWidth = tagItemWidth;
			} else {
				usedWidth = nextUsedWidth;
			}
			rowLayout.addView(tagView);
		}
	}

	/**
	 * Each row fades its children in, in random order. The 0.5 delay staggers each child by half
	 * the fade animation's duration.
	 */
	private LinearLayout createRowLayout(ViewGroup.LayoutParams layoutParams) {
		LinearLayout rowLayout = new LinearLayout(this.getApplicationContext());
		rowLayout.setLayoutParams(layoutParams);
		rowLayout.setGravity(Gravity.CENTER);
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade);
		LayoutAnimationController controller = new LayoutAnimationController(
				animation);
		controller.setOrder(LayoutAnimationController.ORDER_RANDOM);
		controller.setDelay(.5f);
		rowLayout.setLayoutAnimation(controller);
		return rowLayout;
	}
}
