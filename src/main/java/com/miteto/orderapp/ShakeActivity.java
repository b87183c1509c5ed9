/*
 * Runs a shake screen in which a ShakeDetector reports shakes to ShakeActivityListener. A shake,
 * or a tap on the shake image or row, runs onShake: it plays a 2-second rotation, stops the
 * sensors, vibrates and posts ShakeStartTask 2000 ms later. onStop unregisters the sensors and
 * onRestart registers them again. Other rows open the nearby-store list and the menu list, and the
 * title-bar icon opens the search results.
 */
package com.miteto.orderapp;

import android.content.Intent;
import android.os.Handler;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class ShakeActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout shakeLayout, menuLayout, locationLayout;
	private ImageView shakeImage;
	ShakeDetector shakeSensor = null;
	Intent navigationIntent;
	Vibrator vibrator;

	@Override
	protected void initConfig() {
		exitDirectly = true;
		titleText = resources.getString(R.string.shake_title);
		rightIconRes = R.drawable.selector_search_bt;
	}

	@Override
	protected void onRightClick() {
		super.onRightClick();
		// No "keyWord" extra is added, so the results screen opens on tab 0 without a keyword.
		Intent intent = new Intent(activity, SearchResultActivity.class);
		intent.putExtra("type", 0);
		openActivity(intent);
	}

	@Override
	protected void initViews() {
		setContentLayoutRes(R.layout.activity_shake);
		// Here "type" is passed as the String "5", unlike the int "type" used for the search
		// screens.
		navigationIntent = new Intent(activity, ChooseStoreActivity.class);
		navigationIntent.putExtra("type","5");
		vibrator = (Vibrator) this.getApplication().getSystemService(
				VIBRATOR_SERVICE);
		shakeImage = (ImageView) contentView.findViewById(R.id.shakeIv);
		shakeImage.setOnClickListener(this);
		locationLayout = (LinearLayout) contentView
				.findViewById(R.id.locationLl);
		locationLayout.setOnClickListener(this);
		menuLayout = (LinearLayout) contentView.findViewById(R.id.menuLl);
		menuLayout.setOnClickListener(this);
		shakeLayout = (LinearLayout) contentView.findViewById(R.id.shakeLl);
		shakeLayout.setOnClickListener(this);

		shakeSensor = new ShakeDetector(this);
		shakeSensor.setShakeListener(new ShakeActivityListener(this));
	}

	@Override
	protected void loadData() {
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		// Registers again the sensors that onStop released.
		shakeSensor.registerSensors();
	}

	/**
	 * 旋转动画
	 */
	public void playRotateAnimation() {
		// The set runs a 180° clockwise turn for 1000 ms and then, starting at 1000 ms, a 180°
		// counter-clockwise turn. Both pivot on the image centre, so the whole run takes 2000 ms.
		AnimationSet animationSet = new AnimationSet(true);

		final int duration = 1000;

		RotateAnimation rotateAnimationUp = new RotateAnimation(0f, 180f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateAnimationUp.setDuration(duration);

		RotateAnimation rotateAnimationDown = new RotateAnimation(0f, -180f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateAnimationDown.setDuration(duration);
		rotateAnimationDown.setStartOffset(duration);

		animationSet.addAnimation(rotateAnimationUp);
		animationSet.addAnimation(rotateAnimationDown);

		shakeImage.startAnimation(animationSet);
	}

	/**
	 * 震动
	 */
	public void vibrateDevice() {
				long [] pattern = {500, 200, 500, 200}; // 停止 开启 停止 开启
			    // The pattern lasts 500 + 200 + 500 + 200 = 1400 ms in total.
			    vibrator.vibrate(pattern, -1);           // -1 表示不重复
	}

	// 处理摇一摇事件
	public void onShake() {
		playRotateAnimation();
		// Sensors are stopped so further shakes during the animation and vibration do not run
		// onShake again. ShakeStartTask is posted 2000 ms later, the same length as the rotation.
		shakeSensor.unregisterSensors();
		vibrateDevice();
		// new Handler() posts to the looper of the calling thread.
		new Handler().postDelayed(new ShakeStartTask(this), 2000);
	}

	@Override
	protected void onStop() {
		super.onStop();
		shakeSensor.unregisterSensors();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.locationLl:
			// 摇一摇的 navigationIntent 留给摇一摇
			Intent nearbyIntent = new Intent(activity, ChooseStoreActivity.class);
			nearbyIntent.putExtra("type", "3");
			startActivity(nearbyIntent);
			break;
		case R.id.menuLl:
			startActivity(new Intent(activity, MenuListActivity.class));
			break;
		case R.id.shakeIv:
		case R.id.shakeLl:
			onShake();
			break;
		default:
			break;
		}
	}
}
