/*
 * Leaves the welcome screen when its animation ends. A platform app opens MainTabActivity. Any
 * other build opens StoreActivity, passing the store id decoded from the app_storeid string
 * resource. The welcome activity then finishes.
 */
package com.miteto.orderapp;

import android.content.Intent;
import android.view.animation.Animation;

import com.miteto.orderapp.payment.ImageUtils;

class WelcomeAnimationListener implements Animation.AnimationListener{
	final WelcomeActivity activity;
	WelcomeAnimationListener(WelcomeActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onAnimationEnd(Animation animation) {
		Intent intent = new Intent();
		
		if(ImageUtils.isPlatformApp(activity.activity)){
			intent.setClass(activity.activity, MainTabActivity.class);
		}else{
			intent.setClass(activity.activity, StoreActivity.class);
			try {				
				// The app_storeid resource is decoded by the activity's storeIdDecoder before it
				// is passed as "storeId".
				intent.putExtra("storeId", activity.storeIdDecoder.decode(activity.resources.getString(R.string.app_storeid)));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		activity.startActivity(intent);
		// Finishing removes the welcome screen, so going back does not return to it.
		activity.finish();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}
}
