/*
 * Drives barcode scanning from the UI thread. The constructor builds decoder hints, starts a
 * "decode" HandlerThread whose DecodeHandler decodes frames, then starts the camera preview and
 * asks for the first frame. Each frame comes back as decode_succeeded or decode_failed. A failure
 * asks for the next frame while previewing; a success stops the loop and hands the result and its
 * thumbnail to CaptureActivity. The previewing flag gates every new frame and focus request, and
 * quit stops the preview and the decode thread.
 */
package com.miteto.orderapp.decoding;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.miteto.orderapp.CaptureActivity;
import com.miteto.orderapp.R;
import com.miteto.orderapp.camera.CameraManager;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

/**
 * 扫码界面的消息处理: 把预览帧交给解码线程, 解出结果后交给 CaptureActivity.
 */
public final class CaptureHandler extends Handler implements ResultPointCallback {
	/**
	 * Bundle key under which DecodeHandler stores the thumbnail of a decoded frame.
	 */
	static final String BARCODE_BITMAP = "barcode_bitmap";

	private final CaptureActivity activity;
	private final HandlerThread decodeThread;
	private final DecodeHandler decodeHandler;
	/**
	 * Set by restartPreviewAndDecode and cleared on success or quit; frame and auto-focus requests
	 * are only made while it is true.
	 */
	private boolean previewing;

	public CaptureHandler(CaptureActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
		this.activity = activity;
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		// An empty or null format list adds no POSSIBLE_FORMATS hint, so the reader is not limited
		// to a given set of formats.
		if (decodeFormats != null && !decodeFormats.isEmpty()) {
			hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
		}
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
		// Makes the reader report candidate points to foundPossibleResultPoint, which forwards
		// them to the viewfinder.
		hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, this);
		decodeThread = new HandlerThread("decode");
		decodeThread.start();
		// Built on the new thread's looper so decode messages run off the UI thread; getLooper
		// waits until the started thread has its looper.
		decodeHandler = new DecodeHandler(decodeThread.getLooper(), this, hints);
		CameraManager.get().startPreview();
		restartPreviewAndDecode();
	}

	/**
	 * 解码一帧亮度数据 (预览帧的 Y 平面, width x height), 与摄像头预览帧同一流程:
	 * 结果以 decode_succeeded / decode_failed 消息发回本 Handler, 成功时随后交给 CaptureActivity.handleDecodeResult.
	 *
	 * @return 解出的结果, 未识别时为 null
	 */
	public Result decodeFrame(byte[] yuv, int width, int height) {
		// Runs on the caller's thread and blocks until decoding ends; because decode is
		// synchronized, it waits if the decode thread is mid-frame.
		return decodeHandler.decode(yuv, width, height);
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == R.id.auto_focus) {
			if (previewing) {
				CameraManager.get().requestAutoFocus(this, R.id.auto_focus);
			}
		} else if (message.what == R.id.decode_succeeded) {
			// Clearing the flag stops both the frame loop and the auto-focus loop.
			previewing = false;
			Bitmap barcode = message.getData().getParcelable(BARCODE_BITMAP);
			activity.handleDecodeResult((Result) message.obj, barcode);
		} else if (message.what == R.id.decode_failed) {
			// 未识别, 取下一帧
			if (previewing) {
				CameraManager.get().requestPreviewFrame(decodeHandler, R.id.decode);
			}
		}
	}

	private void restartPreviewAndDecode() {
		// The guard keeps a second call from queuing duplicate frame and focus requests.
		if (!previewing) {
			previewing = true;
			CameraManager.get().requestPreviewFrame(decodeHandler, R.id.decode);
			CameraManager.get().requestAutoFocus(this, R.id.auto_focus);
			activity.drawViewfinder();
		}
	}

	public void quit() {
		previewing = false;
		CameraManager.get().stopPreview();
		// Ends the decode looper and waits for the thread so no decoding runs after the camera
		// stops; an interrupt only cuts the wait short.
		decodeThread.quit();
		try {
			decodeThread.join();
		} catch (InterruptedException e) {
			// 继续退出
		}
		// Drops results the decode thread already posted, so handleDecodeResult is not called
		// after quit.
		removeMessages(R.id.decode_succeeded);
		removeMessages(R.id.decode_failed);
	}

	@Override
	public void foundPossibleResultPoint(ResultPoint point) {
		// Called from inside decode, so on whichever thread is decoding, not necessarily the UI
		// thread.
		activity.getViewfinderView().addPossibleResultPoint(point);
	}
}
