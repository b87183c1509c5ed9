/*
 * ImageView that can clip its picture to a circle. The shape comes from the shape attribute and is
 * a circle by default. In circle mode, onDraw clips the canvas to the largest circle inside the
 * padding before normal ImageView drawing. display shows the default bitmap first; for a non-empty
 * url, it asks the app's image loader for the picture and passes it to the caller's Displayer.
 */
package com.miteto.orderapp.shapedimg;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.miteto.orderapp.OrderApplication;
import com.miteto.orderapp.R;

/**
 * 圆形或矩形的图片 (如头像), 图片从网络载入.
 */
public class CustomShapeImageView extends ImageView {

	/** 图片载入后如何显示, 由调用方提供 (如 AccountContentView.MySimpleDisplayer) */
	public interface Displayer {
		void display(CustomShapeImageView view, Bitmap bitmap);
	}

	// attr shape 的取值
	public static final int SHAPE_CIRCLE = 1;
	public static final int SHAPE_RECTANGLE = 2;

	/**
	 * Views built in code with the one-argument constructor stay circles.
	 */
	private int shape = SHAPE_CIRCLE;
	private Bitmap defaultBitmap;
	private final Path clipPath = new Path();

	public CustomShapeImageView(Context context) {
		super(context);
	}

	public CustomShapeImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomShapeImageView);
		shape = a.getInt(R.styleable.CustomShapeImageView_shape, SHAPE_CIRCLE);
		a.recycle();
	}

	public void setDefaultBitmap(Bitmap bitmap) {
		defaultBitmap = bitmap;
		// The bitmap is shown at once as well as kept for display.
		setImageBitmap(bitmap);
	}

	/** 先显示默认图, 应用的图片加载器取到 url 的图片后交给 displayer 显示 */
	public void display(String url, Displayer displayer) {
		setImageBitmap(defaultBitmap);
		if (!TextUtils.isEmpty(url)) {
			// The Displayer decides how the loaded bitmap is shown; this view does not set it
			// itself.
			OrderApplication.imageLoader.load(url, bitmap -> displayer.display(this, bitmap));
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (shape != SHAPE_CIRCLE) {
			super.onDraw(canvas);
			return;
		}
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		clipPath.reset();
		// Example: a 100 x 60 area inside the padding gives radius 30, centered 50 and 30 pixels
		// in from the left and top padding; the path object is reused on each draw.
		clipPath.addCircle(getPaddingLeft() + width / 2f, getPaddingTop() + height / 2f, Math.min(width, height) / 2f,
				Path.Direction.CW);
		// save and restore keep the clip from affecting whatever is drawn after this view.
		canvas.save();
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		canvas.restore();
	}
}
