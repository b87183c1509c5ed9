/*
 * On click, sets the isFristUser preference to false, hides the view pager, shows the welcome
 * image and starts its fade-in animation.
 */
package com.miteto.orderapp;

import android.view.View;

class WelcomeStartListener implements View.OnClickListener{
	final WelcomeActivity activity;
	WelcomeStartListener(WelcomeActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		
		// The preference is written before the views change.
		activity.prefHelper.putBoolean("isFristUser",false);
		
		activity.welcomeImage.setVisibility(View.VISIBLE);
		activity.viewPager.setVisibility(View.GONE);
		activity.welcomeImage.startAnimation(activity.fadeInAnimation);
	}
}
