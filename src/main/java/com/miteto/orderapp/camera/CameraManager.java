/*
 * Process-wide camera helper for scanning; init must run before get, which returns null until
 * then. openCamera opens the default camera on a surface, and startPreview and stopPreview toggle
 * the preview. While previewing, a caller may ask for one frame or one autofocus at a time. Each
 * answer is posted to the caller's Handler, and the handler is then dropped, so the caller must
 * ask again for the next frame or focus. closeCamera stops the preview and releases the camera.
 */
package com.miteto.orderapp.camera;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * 扫码用的摄像头: 打开/关闭, 预览, 把预览帧交给 Handler, 自动对焦.
 */
public final class CameraManager implements Camera.PreviewCallback, Camera.AutoFocusCallback {
	private static final long AUTO_FOCUS_INTERVAL = 1500L;
	/**
	 * Only the Context from the first init call is kept.
	 */
	private static CameraManager cameraManager;

	private final Context context;
	private Camera camera;
	private Rect frameRect;
	private boolean previewing;
	private Handler previewHandler;
	private int previewMessage;
	private Handler focusHandler;
	private int focusMessage;

	private CameraManager(Context context) {
		this.context = context;
	}

	public static void init(Context context) {
		// Only the first call takes effect; later calls with another Context are ignored.
		if (cameraManager == null) {
			cameraManager = new CameraManager(context);
		}
	}

	public static CameraManager get() {
		return cameraManager;
	}

	public void openCamera(SurfaceHolder holder) throws IOException {
		if (camera == null) {
			// Camera.open() with no argument opens the first back-facing camera, or returns null
			// when there is none, and the null is turned into an IOException.
			camera = Camera.open();
			if (camera == null) {
				throw new IOException("no camera");
			}
			// Rotates only the on-screen preview: frames given to onPreviewFrame keep the sensor's
			// own orientation and size.
			camera.setDisplayOrientation(90); // 竖屏
			camera.setPreviewDisplay(holder);
		}
	}

	public void closeCamera() {
		if (camera != null) {
			// The preview is stopped first, so the pending callback and both handlers are cleared
			// before release.
			stopPreview();
			camera.release();
			camera = null;
		}
	}

	/** 屏幕上的扫描框: 居中的正方形 */
	public Rect getFrameRect() {
		// Computed once and cached, so a later rotation or display change does not resize it.
		if (frameRect == null) {
			DisplayMetrics metrics = context.getResources().getDisplayMetrics();
			// The side is three quarters of the shorter screen edge. For example, 1080x1920 gives
			// side 810, left 135 and top 555, so the rect is (135, 555, 945, 1365).
			int side = Math.min(metrics.widthPixels, metrics.heightPixels) * 3 / 4;
			int left = (metrics.widthPixels - side) / 2;
			int top = (metrics.heightPixels - side) / 2;
			frameRect = new Rect(left, top, left + side, top + side);
		}
		return frameRect;
	}

	public void startPreview() {
		// Ignored before openCamera and while already previewing.
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public void stopPreview() {
		if (camera != null && previewing) {
			// Removing the one-shot callback and dropping both handlers means no frame message
			// follows a stop, and a late autofocus callback finds no handler and sends nothing.
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			previewHandler = null;
			focusHandler = null;
			previewing = false;
		}
	}

	/** 下一帧预览数据以 message (obj=byte[] YUV, arg1=宽, arg2=高) 发给 handler */
	public void requestPreviewFrame(Handler handler, int message) {
		// Ignored unless previewing. A second request before the frame arrives replaces the
		// handler and message, so only one frame message is sent.
		if (camera != null && previewing) {
			previewHandler = handler;
			previewMessage = message;
			camera.setOneShotPreviewCallback(this);
		}
	}

	/** 对焦后稍候发 message 给 handler, 以便再次对焦 */
	public void requestAutoFocus(Handler handler, int message) {
		// Ignored unless previewing; the latest handler and message replace any earlier ones.
		if (camera != null && previewing) {
			focusHandler = handler;
			focusMessage = message;
			camera.autoFocus(this);
		}
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		if (previewHandler != null) {
			Camera.Size size = camera.getParameters().getPreviewSize();
			previewHandler.obtainMessage(previewMessage, size.width, size.height, data).sendToTarget();
			// Cleared after one message to match the one-shot callback, so a stray second frame
			// sends nothing.
			previewHandler = null;
		}
	}

	@Override
	public void onAutoFocus(boolean success, Camera camera) {
		if (focusHandler != null) {
			// The outcome is ignored: the message goes out 1500 ms later whether or not focus
			// succeeded, so a caller that asks again on that message keeps refocusing.
			focusHandler.sendEmptyMessageDelayed(focusMessage, AUTO_FOCUS_INTERVAL);
			focusHandler = null;
		}
	}
}
