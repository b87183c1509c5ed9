/*
 * Lays out a row of tab views and draws an indicator under the selected tab, plus short vertical
 * dividers between tabs. As setScrollPosition reports the scroll offset, the indicator slides
 * toward the next tab and shifts its colour. The indicator is a solid rectangle unless a bitmap is
 * set, in which case it is drawn centred or stretched according to the indicator mode. Colours
 * come from a custom TabColorizer when one is set and from the default colorizer otherwise; the
 * colour setters switch back to the default.
 */
package com.miteto.orderapp.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 描述: 自定义的指示器.
 */
class SlidingTabStrip extends LinearLayout {

    private final int selectedIndicatorThickness;
    private final Paint selectedIndicatorPaint;
    private final float bottomBorderThickness;
    private final Paint bottomBorderPaint;
    private final int defaultBottomBorderColor;
    private final DefaultTabColorizer defaultTabColorizer;
    /**
     * When non-null it replaces defaultTabColorizer for both indicator and divider colours.
     */
    private SlidingTabLayout.TabColorizer customTabColorizer;
    private int selectedPosition;
    private float selectionOffset;
    private Bitmap indicatorBitmap;//选择指示器
    private float density = 1;
    private int indicatorMode = 0;// 0:平移下部图像;1:拉伸下部图像

    SlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ViewGroups skip onDraw by default; without this the indicator and dividers would never
        // be drawn.
        this.setWillNotDraw(false);
        density = getResources().getDisplayMetrics().density;// 获取手机的屏幕像素密度
        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.textColorSecondary, outValue, true);
        int themeForeground = outValue.data;
        this.defaultBottomBorderColor = withAlpha(themeForeground, (byte) 38);
        this.defaultTabColorizer = new DefaultTabColorizer();
        this.defaultTabColorizer.setColors(new int[]{Color.RED});// 选中的TAB颜色
        this.defaultTabColorizer.setDividerColorsList(new int[]{withAlpha(themeForeground, (byte) 32)});// TAB的分隔线颜色
        // Eight density-independent pixels, e.g. 16 px at density 2.
        this.selectedIndicatorThickness = (int) (8.0f * this.density);// 指示器高度
        this.selectedIndicatorPaint = new Paint();
        this.bottomBorderThickness = 0.5F;//底部横线高度
        this.bottomBorderPaint = new Paint();
        // One dp truncated to whole pixels, e.g. 1 px at density 1.5.
        this.bottomBorderPaint.setStrokeWidth((int) (1.0F * this.density));
    }

    SlidingTabStrip(Context context) {
        this(context, null);
    }

    void setCustomTabColorizer(SlidingTabLayout.TabColorizer colorizer) {
        this.customTabColorizer = colorizer;
        this.invalidate();
    }

    void setSelectedIndicatorColors(int... colors) {
        this.customTabColorizer = null;
        this.defaultTabColorizer.setColors(colors);
        this.invalidate();
    }

    void setDividerColors(int... colors) {
        this.customTabColorizer = null;
        this.defaultTabColorizer.setDividerColorsList(colors);
        this.invalidate();
    }

    /**
     * The code treats positionOffset as the fraction scrolled from the tab at position toward the
     * tab at position + 1.
     */
    void setScrollPosition(int position, float positionOffset) {
        this.selectedPosition = position;
        this.selectionOffset = positionOffset;
        this.invalidate();
    }

    protected void onDraw(Canvas canvas) {
        int height = this.getHeight();
        int childCount = this.getChildCount();

        int dividerHeight = height / 2;
        SlidingTabLayout.TabColorizer tabColorizer = this.customTabColorizer != null ? this.customTabColorizer : this.defaultTabColorizer;// 判断使用自定义的指示器颜色还是默认颜色
        if (childCount > 0) {
            // selectedPosition must be a valid child index here, or getChildAt returns null.
            View selectedTitle = this.getChildAt(this.selectedPosition);
            int left = selectedTitle.getLeft();
            int right = selectedTitle.getRight();
            int color = tabColorizer.getIndicatorColor(this.selectedPosition);
            // Interpolates only mid-scroll and only when a next tab exists; on the last tab the
            // indicator stays under it.
            if (this.selectionOffset > 0.0F && this.selectedPosition < this.getChildCount() - 1) {
                int nextColor = tabColorizer.getIndicatorColor(this.selectedPosition + 1);
                if (color != nextColor) {
                    // blendColors weights its first argument by the offset, so going from red 255
                    // to red 0 at offset 0.25 gives 191.
                    color = blendColors(nextColor, color, this.selectionOffset);
                }

                View nextTitle = this.getChildAt(this.selectedPosition + 1);
                // Linear interpolation between the two tabs' edges, e.g. left 0 and next left 100
                // at offset 0.25 give 25.
                left = (int) ((float) left * (1.0F - this.selectionOffset) + (float) nextTitle.getLeft()
                        * this.selectionOffset);
                right = (int) ((float) right * (1.0F - this.selectionOffset) + (float) nextTitle.getRight()
                        * this.selectionOffset);
            }
            if (indicatorBitmap == null) {// 判断指示器是否有图片
                this.selectedIndicatorPaint.setColor(color);
                canvas.drawRect((float) left, (float) (height - this.selectedIndicatorThickness),
                        (float) right, (float) height, this.selectedIndicatorPaint);// 指示器的颜色，矩形
            } else {
                Paint paint = new Paint();
                // Midpoint of the indicator span, e.g. left 100 and right 200 give 150; mode 0
                // centres the bitmap on it.
                int width = (right - left) / 2 + left;//指示器X坐标
                if (indicatorMode == 0)// 模式一,平移下部位图
                    canvas.drawBitmap(indicatorBitmap, width - indicatorBitmap.getWidth() / 2, height
                            - indicatorBitmap.getHeight(), paint);
                else// 模式二,拉伸下部位图
                    canvas.drawBitmap(indicatorBitmap, null, new Rect(left, height
                            - indicatorBitmap.getHeight(), right, height), null);
            }
        }
        // Dividers span the middle half of the strip, e.g. height 48 gives lines from y 12 to 36
        // at each tab's right edge; the last tab gets none.
        int dividerTop = (height - dividerHeight) / 2;
        for (int i = 0; i < childCount - 1; ++i) {
            View child = this.getChildAt(i);
            this.bottomBorderPaint.setColor(tabColorizer.getDividerColor(i));
            // 绘制分割线
            canvas.drawLine((float) child.getRight(), (float) dividerTop, (float) child.getRight(),
                    (float) (dividerTop + dividerHeight), this.bottomBorderPaint);
        }
    }

    /**
     * Keeps the red, green and blue of color and replaces its alpha with the given byte.
     */
    private static int withAlpha(int color, byte alpha) {
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * Mixes each channel as color1 times ratio plus color2 times (1 - ratio), truncated to int;
     * the result is always fully opaque.
     */
    private static int blendColors(int color1, int color2, float ratio) {
        float inverseRatio = 1.0F - ratio;
        float red = (float) Color.red(color1) * ratio + (float) Color.red(color2) * inverseRatio;
        float green = (float) Color.green(color1) * ratio + (float) Color.green(color2) * inverseRatio;
        float blue = (float) Color.blue(color1) * ratio + (float) Color.blue(color2) * inverseRatio;
        return Color.rgb((int) red, (int) green, (int) blue);
    }

    /**
     * Takes effect at the next redraw, since this setter does not invalidate.
     */
    protected void setIndicatorBitmap(Bitmap bitmap) {
        indicatorBitmap = bitmap;
    }

    /**
     * 0 draws the bitmap at its own size, centred under the tab; any other value stretches it
     * between the indicator's left and right edges.
     */
    protected void setIndicatorMode(int mode) {
        this.indicatorMode = mode;
    }

    /**
     * Cycles through its arrays by position modulo length, e.g. three colours give index 1 for
     * position 4; an empty array makes the modulo throw ArithmeticException.
     */
    private static class DefaultTabColorizer implements SlidingTabLayout.TabColorizer {
        private int[] colors;
        private int[] dividerColors;

        private DefaultTabColorizer() {
        }

        @Override
        public final int getIndicatorColor(int position) {
            return this.colors[position % this.colors.length];
        }

        @Override
        public final int getDividerColor(int position) {
            return this.dividerColors[position % this.dividerColors.length];
        }

        void setColors(int... colors) {
            this.colors = colors;
        }

        void setDividerColorsList(int... colors) {
            this.dividerColors = colors;
        }
    }
}
