/*
 * Full-screen gallery that pages through the images passed as the "data" extra, opening at the
 * "position" extra. The title defaults to a string resource and is replaced by a non-empty "title"
 * extra. onLoadData inflates the layout, finds the pager and restores its locked flag from saved
 * state, which onSaveInstanceState writes. loadData then attaches PictureAdapter, which builds a
 * PhotoView for each page and loads its image by URL, with a shared default bitmap for the loader.
 */
package com.miteto.orderapp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.miteto.orderapp.bean.ImageBean;
import com.miteto.orderapp.payment.ImageUtils;
import com.miteto.orderapp.photoview.HackyViewPager;
import com.miteto.orderapp.photoview.PhotoView;

import java.util.List;

public class PictureDetailActivity extends BaseActivity {
	private List<ImageBean> imageList;
	private int startPosition;
	private ViewPager viewPager;
	private PictureAdapter pictureAdapter;

	@Override
	protected void initConfig() {
		exitDirectly = true;
		// 需要设置标题
		titleText = activity.getResources().getString(R.string.dish_environment);
		if (!TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
			titleText = getIntent().getStringExtra("title");
		}

		imageList = (List<ImageBean>) getIntent().getSerializableExtra("data");
		// Defaults to 0, the first image; loadData moves the pager to it.
		startPosition = getIntent().getIntExtra("position", 0);
	}

	/**
	 * Left empty because the layout is built in onLoadData, which receives the saved state.
	 */
	@Override
	protected void initViews() {
	}

	@Override
	protected void onLoadData(Bundle savedInstanceState) {
		this.setContentLayoutRes(R.layout.activity_picturedetail);

		viewPager = (HackyViewPager) findViewById(R.id.view_pager);
		this.setXsContentView(viewPager);

		if (savedInstanceState != null) {
			boolean isLocked = savedInstanceState.getBoolean("isLocked", false);
			((HackyViewPager) viewPager).setLocked(isLocked);
		}
	}

	/**
	 * False until onLoadData has found the pager, so onSaveInstanceState casts only when a pager
	 * exists.
	 */
	private boolean isPagerLockable() {
		return viewPager != null && viewPager instanceof HackyViewPager;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		if (isPagerLockable()) {
			outState.putBoolean("isLocked", ((HackyViewPager) viewPager).isLocked());
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void loadData() {
		pictureAdapter = new PictureAdapter();
		viewPager.setAdapter(pictureAdapter);
		viewPager.setCurrentItem(startPosition);
	}

	class PictureAdapter extends PagerAdapter {
		/**
		 * Decoded once in the constructor and passed to the loader for every page.
		 */
		private Bitmap defaultBitmap = null;

		public PictureAdapter() {
			defaultBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.default_big_imag);
		}

		@Override
		public int getCount() {
			// A missing list gives zero pages instead of failing.
			return imageList != null ? imageList.size() : 0;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return createPhotoView(container, position);
		}

		public View createPhotoView(ViewGroup container, int position) {
			PhotoView photoView = new PhotoView(container.getContext());
			OrderApplication.bitmapLoader.display(photoView,
					ImageUtils.getImageUrl(imageList.get(position).getbPath(), 2), defaultBitmap,
					defaultBitmap, false);
			// The view is added to the container before it is returned, and the returned view is
			// also the page key, so isViewFromObject compares by identity and destroyItem removes
			// it directly.
			container.addView(photoView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
			return photoView;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}

}
