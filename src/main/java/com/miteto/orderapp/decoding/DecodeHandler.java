/*
 * Runs on the decode thread. Each decode message is decoded with one MultiFormatReader set up from
 * CaptureHandler's hints. The outcome goes back to CaptureHandler as decode_succeeded, carrying
 * the Result and a thumbnail, or as decode_failed. decode is synchronized because
 * CaptureHandler.decodeFrame calls it directly from another thread while this looper may be using
 * the shared reader.
 */
package com.miteto.orderapp.decoding;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.miteto.orderapp.R;

import java.util.Map;

/**
 * 解码线程上的 Handler: 收到 decode 消息 (obj=YUV 数据, arg1=宽, arg2=高) 就解码这一帧.
 */
final class DecodeHandler extends Handler {
	private final CaptureHandler captureHandler;
	private final MultiFormatReader reader = new MultiFormatReader();

	DecodeHandler(Looper looper, CaptureHandler captureHandler, Map<DecodeHintType, Object> hints) {
		super(looper);
		this.captureHandler = captureHandler;
		reader.setHints(hints);
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == R.id.decode) {
			decode((byte[]) message.obj, message.arg1, message.arg2);
		}
	}

	/** 解码整帧的亮度数据, 把结果发给 captureHandler */
	synchronized Result decode(byte[] data, int width, int height) {
		// The crop is the whole frame (left 0, top 0, full width and height) with no horizontal
		// flip; the result is both posted and returned to a direct caller.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
		Result result = null;
		try {
			result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (ReaderException e) {
			// 本帧未识别
		} finally {
			// Reset in finally clears the state decodeWithState keeps, whether or not a code was
			// found, so each frame starts fresh.
			reader.reset();
		}
		if (result == null) {
			Message.obtain(captureHandler, R.id.decode_failed).sendToTarget();
		} else {
			Message message = Message.obtain(captureHandler, R.id.decode_succeeded, result);
			Bundle bundle = new Bundle();
			// The thumbnail is the frame's luminance rendered as ARGB pixels, sent in the bundle
			// under BARCODE_BITMAP for the activity.
			bundle.putParcelable(CaptureHandler.BARCODE_BITMAP, Bitmap.createBitmap(source.renderThumbnail(),
					source.getThumbnailWidth(), source.getThumbnailHeight(), Bitmap.Config.ARGB_8888));
			message.setData(bundle);
			message.sendToTarget();
		}
		return result;
	}
}
