/*
 * Lets a TextView take one compound drawable, from XML attributes or from code, placed on a chosen
 * side and sized either explicitly or by the drawable's intrinsic size. The attribute path checks
 * the side and forwards to setCompoundDrawable, which sets bounds before attaching the drawable.
 */
package com.miteto.orderapp.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.miteto.orderapp.R;

public class XsTextView extends TextView {
    public XsTextView(Context context) {
        this(context, null);
    }

    public XsTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.XsTextView);

        Drawable drawable = ta.getDrawable(R.styleable.XsTextView_text_drawable_src);
        if (drawable != null) {
            int position = ta.getInt(R.styleable.XsTextView_text_drawable_direction, 0);
            // positions: 0 left, 1 top, 2 right, 3 bottom
            if (position < 0 || position > 3)
                position = 0;
            // A missing or zero size means the intrinsic size is used; that is resolved in
            // setCompoundDrawable.
            int compoundDrawableWidth = ta.getDimensionPixelSize(R.styleable.XsTextView_text_drawable_width, 0);
            int compoundDrawableHeight = ta.getDimensionPixelSize(R.styleable.XsTextView_text_drawable_height, 0);

            setCompoundDrawable(drawable, position, compoundDrawableWidth, compoundDrawableHeight);
        }

        ta.recycle();
    }

    public void setCompoundDrawable(Drawable drawable) {
        setCompoundDrawable(drawable, 0, 0, 0);
    }

    public void setCompoundDrawable(Drawable drawable, int position, int width, int height) {
        if (drawable != null) {
            // Zero stands for the intrinsic size: width 0 and height 24 on a 48x48 drawable gives
            // bounds 48 wide and 24 high.
            if (width == 0) {
                width = drawable.getIntrinsicWidth();
            }
            if (height == 0) {
                height = drawable.getIntrinsicHeight();
            }
            drawable.setBounds(0, 0, width, height);
        }
        // Each case replaces all four compound drawables, which clears any other side. A position
        // outside 0..3 from a direct caller matches no case and leaves the drawables unchanged.
        switch (position) {
            case 0:
                setCompoundDrawables(drawable, null, null, null);
                break;
            case 1:
                setCompoundDrawables(null, drawable, null, null);
                break;
            case 2:
                setCompoundDrawables(null, null, drawable, null);
                break;
            case 3:
                setCompoundDrawables(null, null, null, drawable);
                break;
        }
    }
}
