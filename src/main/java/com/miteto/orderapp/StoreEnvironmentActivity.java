/*
 * Shows a grid of a store's interior photos. initConfig reads the storeId extra, loadData posts a
 * getStoreImages request, and onRequestSuccess parses the reply with ImageApi and installs an
 * EnvironmentAdapter over the returned ImageBean list. The same list is kept in images, so a
 * tapped cell can open PictureDetailActivity with the whole list and the tapped position. An error
 * code shows the reply's message as a toast.
 */
package com.miteto.orderapp;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.miteto.orderapp.bean.ImageBean;
import com.miteto.orderapp.api.ImageApi;
import com.miteto.orderapp.payment.ImageUtils;
import com.miteto.orderapp.payment.ToastUtils;
import com.miteto.orderapp.widget.ImageLoadView;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxParams;

/**
 * 店内环境，支持点击查看图片大图功能
 */
public class StoreEnvironmentActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private String storeId;
	
	/**
	 * 请求参数
	 */
	private AjaxParams requestParams;
	
	/**
	 * 图片的网格组件
	 */
	private GridView pictureGridView;
	private List<ImageBean> images;
	private Bitmap defaultBitmap = null;
	
	@Override
	protected void initConfig() {
		this.storeId = getIntent().getStringExtra("storeId");
		this.titleText = activity.getResources().getString(R.string.dish_environment);
		this.exitDirectly = true;
		
		defaultBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.default_big_imag);
	}

	@Override
	protected void initViews() {
		setContentLayoutRes(R.layout.activity_eaterypicture);
		pictureGridView = (GridView)contentView.findViewById(R.id.pictureGv);
		pictureGridView.setOnItemClickListener(this);
	}

	@Override
	protected void loadData() {
		initHttpCallBack();
		requestParams = new AjaxParams();		
		requestParams.put("action", "getStoreImages");
		requestParams.put("storeid", storeId);
		http.postXsData(serverUrl, requestParams, httpCallBack);
	}
	
	@Override
	protected void onRequestFailure(Throwable t, int code, String strMsg) {
		super.onRequestFailure(t, code, strMsg);
	}
	
	@Override
	protected void onRequestSuccess(String resultData) {
		super.onRequestSuccess(resultData);
		
		Map<String, Object> map = ImageApi.fetch(resultData);
		if (map != null) {
			// Any code other than -1 counts as success; a null data list leaves the grid without
			// an adapter.
			boolean isSuccess = Integer.parseInt(map.get("code").toString()) != -1;
			if(isSuccess){
				images = (List<ImageBean>)map.get("data");
			    if(images != null) {
			    	pictureGridView.setAdapter(new EnvironmentAdapter(images));
			    }
			} else {
				ToastUtils.showToast(activity, map.get("message").toString(), false);
			}
		}
	}
   
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// images stays null until a successful reply arrives, so taps before then do nothing.
		if (images != null) {
			Intent intent = new Intent(StoreEnvironmentActivity.this, PictureDetailActivity.class);
			// Passes the whole list as a Serializable extra together with the tapped index.
			intent.putExtra("data", (Serializable)this.images);
			intent.putExtra("position", position);
			startActivity(intent);
		}
	}
	
	/**
	 * 适配器
	 */
	private class EnvironmentAdapter extends BaseAdapter {

		/**
		 * Holds the same list object as the activity's images field.
		 */
		private List<ImageBean> images;
		
		
		public EnvironmentAdapter(List<ImageBean> images) {
			this.images = images;
		}

		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public Object getItem(int position) {
			// getItem returns null and getItemId returns 0, so onItemClick relies only on
			// position.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new ImageLoadView is built for every cell and convertView is not reused. Each cell
			// is a square with the side length image_width2 and 5-pixel padding, and its URL comes
			// from ImageUtils.getImageUrl with the item's path and 2.
			ImageLoadView imageView = new ImageLoadView(activity);
			imageView.setLayoutParams(new AbsListView.LayoutParams(
					resources.getDimensionPixelSize(R.dimen.image_width2), 
					resources.getDimensionPixelSize(R.dimen.image_width2)));
			
			imageView.setPadding(5, 5, 5, 5);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setDefaultBitmap(defaultBitmap);
			imageView.setImageUrl(ImageUtils.getImageUrl(images.get(position).getsPath(), 2));
			return imageView;
		}
	}
}
