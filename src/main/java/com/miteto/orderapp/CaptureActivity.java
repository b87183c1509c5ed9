/*
 * Scans QR codes from the camera preview and routes the decoded text: store links open the store
 * screen, dish links open dish details, and any other text is shown in a dialog. Opening the
 * camera waits until the preview surface exists, which hasSurface tracks across the surface
 * callbacks and onResume. A CaptureHandler created after the camera opens runs decoding and
 * reaches back through getHandler, getViewfinderView and handleDecodeResult. onPause quits that
 * handler and closes the camera, and onDestroy stops the idle timer and releases the beep player.
 */
package com.miteto.orderapp;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.miteto.orderapp.camera.CameraManager;
import com.miteto.orderapp.decoding.CaptureHandler;
import com.miteto.orderapp.decoding.IdleTimer;
import com.miteto.orderapp.payment.AppConfig;
import com.miteto.orderapp.payment.PreferenceHelper;
import com.miteto.orderapp.widget.CustomDialog;
import com.miteto.orderapp.widget.XsViewfinderView;

import java.io.IOException;
import java.util.Vector;

public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, View.OnClickListener {
	/**
	 * Null whenever the camera is closed or failed to open; onPause clears it and initCamera
	 * creates it again.
	 */
	private CaptureHandler captureHandler;
	/**
	 * True only between surfaceCreated and surfaceDestroyed, so onResume knows whether the camera
	 * can be opened at once.
	 */
	private boolean hasSurface;
	private IdleTimer inactivityTimer;
	private MediaPlayer mediaPlayer;
	private boolean playBeep;
	private boolean vibrate;
	private XsViewfinderView viewfinderView;
	private Vector<BarcodeFormat> decodeFormats;
	private String characterSet;

	private final MediaPlayer.OnCompletionListener beepListener = new CaptureBeepCompletionListener(this);

	@Override
	protected void initConfig() {
		hideTitleBar = true;
		exitDirectly = true;
	}

	@Override
	protected void initViews() {
		setContentLayoutRes(R.layout.activity_camera);
		// CameraManager is set up once per creation, before any onResume opens the camera through
		// CameraManager.get().
		CameraManager.init(getApplication());
		viewfinderView = (XsViewfinderView) contentView.findViewById(R.id.viewfinder_view);
		hasSurface = false;
		inactivityTimer = new IdleTimer(this);
		ImageView backIv = (ImageView) contentView.findViewById(R.id.leftIv);
		backIv.setImageResource(R.drawable.icon_title_back);
		backIv.setOnClickListener(this);

		TextView tv = (TextView) contentView.findViewById(R.id.titleTv);
		tv.setText("扫描餐厅");
	}

	@Override
	protected void loadData() {

	}

	@Override
	protected void onResume() {
		super.onResume();
		SurfaceHolder surfaceHolder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
		// After a pause the surface may still exist, and then no new surfaceCreated call arrives,
		// so the camera opens directly; otherwise the activity waits for that callback.
		if (this.hasSurface) {
			this.initCamera(surfaceHolder);
		} else {
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		this.decodeFormats = null;
		this.characterSet = null;
		this.playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		// Silent and vibrate ringer modes turn the beep off for this resume, while vibration stays
		// on.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			this.playBeep = false;
		}
		this.initBeepSound();
		this.vibrate = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (this.captureHandler != null) {
			this.captureHandler.quit();
			this.captureHandler = null;
		}
		// The handler is quit before the camera closes, so decoding stops before the device is
		// released.
		CameraManager.get().closeCamera();
	}

	@Override
	protected void onDestroy() {
		this.inactivityTimer.shutdown();
		if (this.mediaPlayer != null) {
			this.mediaPlayer.release();
			this.mediaPlayer = null;
		}
		super.onDestroy();
	}

	public void handleDecodeResult(Result rawResult, Bitmap barcode) {
		this.inactivityTimer.onActivity();
		this.playBeepAndVibrate();
		String result = rawResult.getText();
		// Decoded text with nothing in it only shows a toast and leaves the scanner open.
		if (result.equals("")) {
			Toast.makeText(CaptureActivity.this, "Scan failed!", Toast.LENGTH_SHORT).show();
		} else if (result.startsWith(AppConfig.SCAN_URL_PREFIX) && !result.contains("dishid")) {
			String storeId = result.substring(AppConfig.SCAN_URL_PREFIX.length());
			if (storeId.endsWith("/")) {
				storeId = storeId.substring(0, storeId.length() - 1);
			}

			Intent storeIntent = new Intent(this, StoreActivity.class);
			storeIntent.putExtra("storeId", storeId);
			new PreferenceHelper(CaptureActivity.this).saveString("scan_storeid", storeId);
			startActivity(storeIntent);
			finish();
		} else if (result.startsWith(AppConfig.SCAN_URL_PREFIX) && result.contains("dishid")) {
			String dishStr = result.substring(AppConfig.SCAN_URL_PREFIX.length());
			if (dishStr.endsWith("/")) {
				dishStr = dishStr.substring(0, dishStr.length() - 1);
			}
			// expected form: storeId/<segment>/dishId
			if (dishStr.contains("/")) {
				String[] dishArrs = dishStr.split("/");
				if (dishArrs != null && dishArrs.length == 3) {
					Intent dishDetailsIntent = new Intent(this, DishDetailsActivity.class);
					new PreferenceHelper(CaptureActivity.this).saveString("scan_storeid", dishArrs[0]);
					dishDetailsIntent.putExtra("storeId", dishArrs[0]);
					dishDetailsIntent.putExtra("dishId", dishArrs[2]);
					startActivity(dishDetailsIntent);
				}
			}
			finish();
		} else {
			// Text without the scan prefix is not opened; the dialog shows it and leaves the
			// choice to the user.
			showErrorDialog(result);
		}
	}

	private void showErrorDialog(String url) {
		CustomDialog dialog = new CustomDialog(activity, activity.getString(R.string.system_prompt), "",
				false, false, false);
		View customView = View.inflate(activity, R.layout.qr_error_layout, null);
		TextView resultTv = (TextView) customView.findViewById(R.id.resultTv);
		resultTv.setText(url);
		TextView dropTv = (TextView) customView.findViewById(R.id.dropTv);
		// Both listeners are built with this activity, and the second also gets the scanned text.
		dropTv.setOnClickListener(new CaptureFinishListener(this));
		TextView goTv = (TextView) customView.findViewById(R.id.goTv);
		goTv.setOnClickListener(new CaptureUrlClickListener(this, url));
		dialog.setCustomView(customView);
		dialog.show();
	}

	private void initCamera(SurfaceHolder surfaceHolder) {
		// Either exception leaves captureHandler unset, so no decoding starts until the next
		// resume or surface creation.
		try {
			CameraManager.get().openCamera(surfaceHolder);
		} catch (IOException ioe) {
			return;
		} catch (RuntimeException e) {
			return;
		}
		// An existing handler is reused, so repeated surface callbacks in one resume start only
		// one decode loop.
		if (this.captureHandler == null) {
			this.captureHandler = new CaptureHandler(this, this.decodeFormats, this.characterSet);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (!this.hasSurface) {
			this.hasSurface = true;
			this.initCamera(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		this.hasSurface = false;
	}

	public XsViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	/**
	 * Returns null while paused or when the camera failed to open.
	 */
	public Handler getHandler() {
		return captureHandler;
	}

	public void drawViewfinder() {
		viewfinderView.clearResultImage();
	}

	private void initBeepSound() {
		// The player is created on the first resume that has the beep enabled and is kept after
		// that.
		if (this.playBeep && this.mediaPlayer == null) {
			this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
			this.mediaPlayer = new MediaPlayer();
			this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			this.mediaPlayer.setOnCompletionListener(this.beepListener);
			AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
			try {
				this.mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
				// The descriptor can be closed once the player holds its data source.
				file.close();
				this.mediaPlayer.setVolume(0.1F, 0.1F);
				this.mediaPlayer.prepare();
			} catch (IOException e) {
				// A failed load leaves no player, and playBeepAndVibrate then skips the sound.
				this.mediaPlayer = null;
			}
		}
	}

	private void playBeepAndVibrate() {
		if (this.playBeep && this.mediaPlayer != null) {
			this.mediaPlayer.start();
		}
		if (this.vibrate) {
			Vibrator vibratorService = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			// Vibrates for 200 milliseconds for each decoded code.
			vibratorService.vibrate(200L);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftIv:
			this.finish();
			break;
		}
	}

}
