/*
 * Shows a list of stores, passed as the serializable "storeList" extra, in a window without a
 * title bar, centred and sized to part of the screen. Rows are bound by OtherStoreItemBinder
 * through a GenericAdapter, while item clicks and the close icon go to separate listeners. Closing
 * reports RESULT_OK to the caller before finishing.
 */
package com.miteto.orderapp;

import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;

import com.miteto.orderapp.adapter.GenericAdapter;
import com.miteto.orderapp.bean.StoreBean;

import java.util.List;

public class OtherStoreListActivity extends BaseActivity {

	private GenericAdapter<StoreBean> storeAdapter = null;

	List<StoreBean> storeList = null;

	private ListView storeListView = null;

	private ImageView closeIv;

	GenericAdapter.ItemFactory<StoreBean> itemFactory = new OtherStoreItemBinder(
			this);

	@Override
	protected void initConfig() {
		hideTitleBar = true;
		storeList = (List<StoreBean>) this.getIntent().getSerializableExtra(
				"storeList");
		exitDirectly = true;
	}

	@Override
	protected void closeSelf() {
		setResult(RESULT_OK);
		finish();
	}

	@Override
	protected void initViews() {
		Window window = this.getWindow();
		window.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams lp = window.getAttributes();
		// Example: on a screen 1920 pixels high the window is (int)(1920 * 0.7) = 1344 pixels
		// tall, and on one 1080 wide it is (int)(1080 * 0.9) = 972 wide.
		lp.height = (int) (OrderApplication.screenHeight * 0.7);
		lp.width = (int) (OrderApplication.screenWidth * 0.9);
		window.setAttributes(lp);

		setContentLayoutRes(R.layout.activity_otherstorelist);
		storeListView = (ListView) contentView.findViewById(R.id.cardsLv);
		storeListView.setOnItemClickListener(new OtherStoreItemClickListener(
				this));

		closeIv = (ImageView) contentView.findViewById(R.id.closeIv);
		closeIv.setOnClickListener(new OtherStoreBackListener(this));
	}

	@Override
	protected void loadData() {
		// Needs storeListView from initViews, so this hook must run after it.
		storeAdapter = new GenericAdapter<StoreBean>(layoutInflater,
				itemFactory);
		storeListView.setAdapter(storeAdapter);
		storeAdapter.setItems(storeList);
	}
}
