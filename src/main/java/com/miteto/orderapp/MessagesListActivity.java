package com.miteto.orderapp;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.miteto.orderapp.adapter.GenericAdapter;
import com.miteto.orderapp.bean.PushMessageBean;
import com.miteto.orderapp.payment.StringUtils;
import com.miteto.orderapp.widget.XsListView;

import java.util.List;

public class MessagesListActivity extends BaseActivity {

	GenericAdapter<PushMessageBean> messageAdapter = null;
	private List<PushMessageBean> messages = null;
	XsListView listView = null;
	GenericAdapter.ItemFactory<PushMessageBean> itemFactory = new MessageItemViewBinder(this);

	@Override
	protected void initConfig() {
		exitDirectly = true;
		titleText = "推送消息列表";
	}

	@Override
	protected void onRequestSuccess(String result) {
		super.onRequestSuccess(result);
	}

	@Override
	protected void onRequestFailure(Throwable error, int errorNo, String strMsg) {
		super.onRequestFailure(error, errorNo, strMsg);
	}

	@Override
	protected void initViews() {
		setContentLayoutRes(R.layout.activity_messageslist);
		listView = (XsListView) contentView.findViewById(R.id.cardsLv);
		listView.setOnItemClickListener(new MessageItemClickListener(this));
		listView.setXListViewListener(new MessagesListRefreshListener(this));
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);
		listView.setScrollable(true);
		emptyView.setOnClickListener(new MessagesRetryClickListener(this));
	}

	/**
	 * 将点击推送消息用于本地导航，打开菜品详情页、商家页、资讯详情页或订单详情页，其他情况打开启动页
	 */
	Intent getIntentByTypeInMessage(Intent intent, String path, int action) {
		String[] innerValues = null;
		switch (action) {
		case 1:
			innerValues = StringUtils.split(path, ",");// 格式如：商家id,菜品id
			if (innerValues == null || innerValues.length != 2) {
				intent = getDefaultIntentInMessage(intent);
				break;
			}
			intent = new Intent(activity, DishDetailsActivity.class);
			intent.putExtra("dishId", innerValues[1]);
			intent.putExtra("storeId", innerValues[0]);
			break;
		case 2:
			intent = new Intent(activity, StoreActivity.class);
			intent.putExtra("storeId", path);
			break;
		case 3:
			intent = new Intent(activity, NewsDetailActivity.class);
			intent.putExtra("newsId", path);
			break;
		case 4:
			intent = new Intent(activity, MyOrderDetailActivity.class);
			intent.putExtra("order_id", path);
			break;
		default:
			intent = getDefaultIntentInMessage(intent);
		}

		return intent;
	}

	/**
	 * 跳转到系统启动页
	 */
	Intent getDefaultIntentInMessage(Intent intent) {
		intent.setComponent(new ComponentName(activity.getPackageName(), activity.getPackageName() + ".MainTabActivity"));
		intent.setAction(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		return intent;
	}

	@Override
	protected void loadData() {
		messageAdapter = new GenericAdapter<PushMessageBean>(layoutInflater, itemFactory);
		listView.setAdapter(messageAdapter);

		if (emptyView != null) {
			emptyView.setVisibility(View.VISIBLE);
			emptyView.setEmptyType(1);
		}

		messages = db.findAll(PushMessageBean.class, "dateTime");
		if (messages != null && messages.size() > 0) {
			messageAdapter.addItems(messages);
			emptyView.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.VISIBLE);
			emptyView.setEmptyRes(R.string.push_nocontent);
			emptyView.setEmptyType(3);
		}
	}
}
