/*
 * Builds a title bar on a RelativeLayout with a centred title text, an optional left button and an
 * optional right button. Each child is created in code, from styled attributes or, when there is
 * no attribute set, from fixed defaults. The constructor reads attributes into fields first, then
 * setupChildViews turns those fields into child views. Children carry fixed ids 4097 (left), 4098
 * (title) and 4099 (right), and this view is their click listener, so onClick dispatches by id to
 * the registered OnTitleClickListener. The left button also sends a back key to the hosting
 * Activity. Later setters reshape whichever kind of view the right button turned out to be.
 */
package com.miteto.orderapp.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miteto.orderapp.R;
import com.miteto.orderapp.payment.DensityUtil;
import com.miteto.orderapp.payment.StringUtils;

/**
 * 顶部导航栏：基于RelativeLayout。支持自定义样式，利于实现UI界面板结构
 */
public class XsTitleView extends RelativeLayout implements View.OnClickListener {
    private TextView titleView; // 标题
    private View leftButton; // 左边的按钮
    private View rightButton; // 右边的按钮
    private String titleText; // 标题
    /**
     * Style resource for the title text; it is re-applied on every setTitleText.
     */
    private int titleAppearance;
    private String leftButtonText; // 左边按钮的文本
    private String rightButtonText; // 右边按钮的文本
    /**
     * Horizontal padding in pixels, used only when setTitleRightButtonText creates a text right
     * button.
     */
    private int rightButtonPadding;
    /**
     * Holds the right button size in pixels or as a LayoutParams constant. setupChildViews and the
     * right-button setters overwrite these values, so after setup they hold the size of the button
     * actually added.
     */
    private int rightButtonWidth;
    private int rightButtonHeight;
    private boolean rightButtonFramed; // 右边按钮是否包装
    private Drawable leftButtonBackground;
    private Drawable leftButtonIcon;
    private Drawable rightButtonBackground;
    private Drawable rightButtonIcon;
    /**
     * Text style resource for both buttons. It is -1 when none was given, in which case
     * text_16_ffffff is used.
     */
    private int buttonTextStyle;
    private int leftIconWidth;
    private int leftIconHeight;
    private OnTitleClickListener titleClickListener; // 标题栏的click 监听
    private boolean showShadow;
    private boolean showLeftButton;

    /**
     * Pixel width given to the title: the screen width minus 70dp on each side, which leaves room
     * for the buttons.
     */
    private int titleWidth; // 标题的宽度

    public XsTitleView(Context context) {
        this(context, null);
    }

    public XsTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes must be read before setupChildViews, because it builds the children from
        // these fields.
        readAttributes(context, attrs); // 读取资源
        setupChildViews(context);
    }

    /**
     * 读取自定义属性
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.XsTitleView);

            titleText = ta.getString(R.styleable.XsTitleView_title_text);
            titleAppearance = ta.getResourceId(R.styleable.XsTitleView_title_text_appearance,
                    R.style.text_18_ffffff);

            // Left-button attributes are read only when the button is shown; otherwise its fields
            // stay null or zero.
            showLeftButton = ta.getBoolean(R.styleable.XsTitleView_title_show_left_btn, true);
            if (showLeftButton) {
                leftButtonText = ta.getString(R.styleable.XsTitleView_title_btn_left_text);
                leftIconWidth = ta.getDimensionPixelSize(R.styleable.XsTitleView_title_btn_left_width, 0);
                leftIconHeight = ta.getDimensionPixelSize(R.styleable.XsTitleView_title_btn_left_height, 0);
                leftButtonIcon = ta.getDrawable(R.styleable.XsTitleView_title_btn_left_drawable);
                leftButtonBackground = ta.getDrawable(R.styleable.XsTitleView_title_btn_left_bg);
            }

            // 右边的按钮
            rightButtonFramed = ta.getBoolean(R.styleable.XsTitleView_title_show_right_btn_bg, true);
            rightButtonText = ta.getString(R.styleable.XsTitleView_title_btn_text);
            rightButtonIcon = ta.getDrawable(R.styleable.XsTitleView_title_btn_drawable);
            // 38dp converted to pixels, used as the fallback for both right-button dimensions.
            int defaultSize = DensityUtil.dpToPx(getContext(), 38.0F);
            rightButtonWidth = ta.getDimensionPixelSize(R.styleable.XsTitleView_title_btn_width, defaultSize);
            rightButtonHeight = ta.getDimensionPixelSize(R.styleable.XsTitleView_title_btn_height, defaultSize);
            rightButtonPadding = ta.getDimensionPixelSize(R.styleable.XsTitleView_title_btn_text_padding, 0);
            buttonTextStyle = ta.getResourceId(R.styleable.XsTitleView_title_btn_text_appearance, -1);
            rightButtonBackground = ta.getDrawable(R.styleable.XsTitleView_title_btn_bg);
            showShadow = ta.getBoolean(R.styleable.XsTitleView_title_bg_show_shadow, true);
            ta.recycle();

            // A background set through the view's own attributes takes precedence; top_bg is only
            // a fallback.
            if (getBackground() == null) {
                setBackgroundResource(R.drawable.top_bg);
            }
        } else {
            // With no attribute set, showLeftButton and rightButtonFramed keep their false
            // defaults and rightButtonIcon stays null. A view built only from code therefore gets
            // no left button and no right button until a setter adds one.
            showShadow = false;
            setBackgroundResource(R.drawable.top_bg);
            titleText = null;
            titleAppearance = R.style.text_18_ffffff;

            leftButtonText = null;
            leftButtonBackground = getResources().getDrawable(R.drawable.selector_search_bt);

            rightButtonText = null;
            rightButtonBackground = getResources().getDrawable(R.drawable.selector_search_bt);
            rightButtonWidth = LayoutParams.WRAP_CONTENT;
            rightButtonHeight = LayoutParams.WRAP_CONTENT;
            buttonTextStyle = -1;
        }
    }

    /**
     * 设置子控件
     */
    private void setupChildViews(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // 标题view
        TextView titleView = new TextView(context);
        titleView.setId(4098);
        titleView.setGravity(Gravity.CENTER);
        titleView.setEllipsize(TruncateAt.END);
        titleView.setTextAppearance(context, titleAppearance);
        titleView.setClickable(false);

        // For example, a 1080-pixel-wide screen at density 3 gives 1080 - 210 * 2 = 660 pixels.
        // The width is fixed at construction.
        titleWidth = dm.widthPixels - DensityUtil.dpToPx(getContext(), 70.0F) * 2;
        LayoutParams layoutParams = new LayoutParams(titleWidth, LayoutParams.WRAP_CONTENT);// 中间的标题
        layoutParams.addRule(CENTER_IN_PARENT, TRUE);
        addView(titleView, layoutParams);
        this.titleView = titleView;
        // Only non-empty text is applied now; otherwise the TextView stays blank.
        if (!StringUtils.isEmpty(titleText)) {
            setTitleText(titleText);
        }

        if (showLeftButton) {
            // Without left text, the button is the icon (selector_title_back_bt by default) drawn
            // as a 30dp square centred in a FrameLayout that carries the optional background. With
            // text, it is a single-line TextView that always gets a background, selector_search_bt
            // by default.
            if (TextUtils.isEmpty(leftButtonText)) {
                View view = new View(context);
                if (leftButtonIcon == null)
                    leftButtonIcon = getResources().getDrawable(R.drawable.selector_title_back_bt);
                view.setBackgroundDrawable(leftButtonIcon);
                int leftBtnSize = DensityUtil.dpToPx(getContext(), 30.0F);
                FrameLayout frame = new FrameLayout(context);
                if (leftButtonBackground != null) {
                    frame.setBackgroundDrawable(leftButtonBackground);
                }

                FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(leftBtnSize, leftBtnSize);
                frameLayoutParams.gravity = Gravity.CENTER;
                frame.addView(view, frameLayoutParams);
                leftButton = frame;
            } else {
                TextView textView = new TextView(context);
                textView.setId(4097);
                textView.setGravity(Gravity.CENTER);
                textView.setSingleLine(true);
                textView.setEllipsize(TruncateAt.END);
                textView.setText(leftButtonText);
                if (buttonTextStyle != -1)
                    textView.setTextAppearance(context, buttonTextStyle);
                else {
                    textView.setTextAppearance(context, R.style.text_16_ffffff);
                }
                if (leftButtonBackground == null) {
                    leftButtonBackground = context.getResources().getDrawable(R.drawable.selector_search_bt);
                }
                textView.setBackgroundDrawable(leftButtonBackground);
                leftButton = textView;
            }
        } else
            leftButton = null;

        // Both kinds of left button share id 4097, so onClick treats them alike.
        if (leftButton != null) {
            leftButton.setId(4097); // 左边的按钮
            leftButton.setClickable(true);
            leftButton.setOnClickListener(this); // 绑定
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(ALIGN_PARENT_LEFT, TRUE);
            params.addRule(ALIGN_PARENT_TOP, TRUE);
            addView(leftButton, params);
        }

        // 添加右边的btn
        int rightButtonRightMargin = 0;
        // For an icon-only right button, the framed form places the icon view at the configured
        // size inside a FrameLayout, and the frame itself wraps that. The unframed form adds the
        // icon view directly at the configured size with a 15dp right margin.
        if (TextUtils.isEmpty(rightButtonText) && rightButtonIcon != null) {
            View view = new View(context);
            view.setBackgroundDrawable(rightButtonIcon);
            if (rightButtonFramed) {
                int rightButtonHeight = this.rightButtonHeight;
                int rightButtonWidth = this.rightButtonWidth;
                FrameLayout frame = new FrameLayout(context);
                if (rightButtonBackground == null)
                    rightButtonBackground = getResources().getDrawable(R.drawable.selector_search_bt);
                else {
                    frame.setBackgroundDrawable(rightButtonBackground);
                }
                FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(rightButtonWidth,
                        rightButtonHeight);
                frameLayoutParams.gravity = Gravity.CENTER;
                frame.addView(view, frameLayoutParams);
                // Reset so that, below, the frame is laid out with wrap_content rather than the
                // inner icon's size.
                this.rightButtonWidth = LayoutParams.WRAP_CONTENT;
                this.rightButtonHeight = LayoutParams.WRAP_CONTENT;
                rightButton = frame;
            } else {
                rightButtonRightMargin = DensityUtil.dpToPx(getContext(), 15.0F);
                rightButton = view;
            }
        } else if (!TextUtils.isEmpty(rightButtonText)) {
            // setTitleRightButtonText creates and adds the TextView itself, which is why the block
            // below skips a button that already has a parent.
            setTitleRightButtonText(rightButtonText);
        }
        if (rightButton != null && rightButton.getParent() == null) {
            rightButton.setId(4099);
            rightButton.setClickable(true);
            rightButton.setOnClickListener(this);
            LayoutParams params = new LayoutParams(rightButtonWidth, rightButtonHeight);
            params.addRule(ALIGN_PARENT_RIGHT, TRUE);
            params.addRule(CENTER_VERTICAL, TRUE);
            params.rightMargin = rightButtonRightMargin;
            addView(rightButton, params);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 4098: // 标题栏的监听
                if (titleClickListener != null) {
                    titleClickListener.onTitleClick(v);
                }
                break;
            case 4097: // 左边的返回按钮
                // Back is sent before the listener runs, so the listener cannot prevent it; it is
                // sent even when no listener is registered.
                pressBack();
                if (titleClickListener != null) {
                    titleClickListener.onLeftButtonClick(v);
                }
                break;
            case 4099: // 右边的按钮
                if (titleClickListener != null) {
                    titleClickListener.onRightButtonClick(v);
                }
                break;
        }
    }

    private void pressBack() {
        // Only a down event is sent. The context must be an Activity, or the cast fails with
        // ClassCastException.
        Context context = getContext();
        KeyEvent backKeyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        ((Activity) context).onKeyDown(KeyEvent.KEYCODE_BACK, backKeyEvent);
    }

    public void setOnTitleClickListener(OnTitleClickListener titleClickListener) {
        this.titleClickListener = titleClickListener;
    }

    /**
     * Resource id 0 maps to null text, which setTitleText ignores, so the current title stays.
     */
    public void setTitleText(int resId) {
        if (resId != 0)
            setTitleText(getResources().getString(resId));
        else
            setTitleText(null);
    }

    /**
     * Re-applies the appearance and centring on each call; null leaves the title unchanged.
     */
    public void setTitleText(CharSequence text) {
        if (text != null) {
            titleView.setTextAppearance(getContext(), titleAppearance);
            titleView.setGravity(Gravity.CENTER);
            titleView.setText(text);
        }
    }

    public void setTitleTextMultiLine(int max) {
        // A max of 0 or less is ignored. A value of 1 forces a single line, and larger values
        // allow up to that many lines; either way the text ends with an ellipsis.
        if (max > 0 && titleView != null) {
            if (max > 1) {
                titleView.setSingleLine(false);
                titleView.setMaxLines(max);
            } else {
                titleView.setSingleLine(true);
            }
            titleView.setEllipsize(TruncateAt.END);
        }
    }

    public void setTitleLeftButtonText(int resId) {
        if (resId != 0)
            setTitleLeftButtonText(getResources().getString(resId));
        else
            setTitleLeftButtonText(null);
    }

    public void setTitleLeftButtonText(CharSequence text) {
        // Only a text left button can take text, so an icon button built in a FrameLayout ignores
        // this call. Empty or null text keeps the view in place but removes its click handling and
        // background.
        if (leftButton instanceof TextView) {
            TextView tv = (TextView) leftButton;
            tv.setText(text);

            if (text == null || text.length() == 0) {
                tv.setOnClickListener(null);
                tv.setBackgroundDrawable(null);
            } else {
                tv.setOnClickListener(this);
                if (leftButtonBackground != null)
                    tv.setBackgroundDrawable(leftButtonBackground);
            }
        }
    }

    public void setTitleRightButtonText(int resId) {
        if (resId != 0)
            setTitleRightButtonText(getResources().getString(resId));
        else
            setTitleRightButtonText(null);
    }

    public void setTitleRightButtonText(CharSequence text) {
        // Null or empty text does nothing, so this never hides or removes an existing right
        // button.
        if (text != null && text.length() != 0) {
            // When there is no right button yet, a TextView 55dp wide and full height is created
            // and added at the right edge.
            if (rightButton == null) {
                TextView view = new TextView(getContext());
                view.setGravity(Gravity.CENTER);
                view.setPadding(rightButtonPadding, 0, rightButtonPadding, 0);
                view.setSingleLine(true);
                view.setEllipsize(TruncateAt.END);
                view.setId(4099);
                view.setTextColor(getResources().getColor(R.color.white));
                view.setClickable(true);
                rightButton = view;
                rightButtonWidth = DensityUtil.dpToPx(getContext(), 55.0F);
                rightButtonHeight = LayoutParams.FILL_PARENT;
                rightButton.setOnClickListener(this);
                LayoutParams params = new LayoutParams(rightButtonWidth, rightButtonHeight);
                params.addRule(ALIGN_PARENT_RIGHT, TRUE);
                params.addRule(CENTER_VERTICAL, TRUE);
                addView(rightButton, params);
            }
            // A right button that is a FrameLayout or a plain View is left untouched, so text
            // cannot be put on an icon button.
            if (rightButton instanceof TextView) {
                TextView tv = (TextView) rightButton;
                tv.setIncludeFontPadding(false);
                if (buttonTextStyle == -1)
                    tv.setTextAppearance(getContext(), R.style.text_16_ffffff);
                else
                    tv.setTextAppearance(getContext(), buttonTextStyle);
                tv.setText(text);
                // Re-attaches this view as the click listener, even if a caller had replaced it,
                // so clicks keep reaching onRightButtonClick.
                tv.setOnClickListener(null);
                tv.setBackgroundDrawable(null);
                tv.setOnClickListener(this);
                // Without a background, the text button is widened to 90dp at full height;
                // otherwise it keeps its size and shows the stored background.
                if (rightButtonBackground == null) {
                    rightButtonWidth = DensityUtil.dpToPx(getContext(), 90.0F);
                    rightButtonHeight = LayoutParams.FILL_PARENT;
                    LayoutParams layoutParams = (LayoutParams) tv.getLayoutParams();
                    layoutParams.width = rightButtonWidth;
                    layoutParams.height = rightButtonHeight;
                    tv.setLayoutParams(layoutParams);
                } else
                    tv.setBackgroundDrawable(rightButtonBackground);
            }
        }
    }

    public void setTitleRightButtonDrawable(int resId) {
        if (resId != 0)
            setTitleRightButtonDrawable(getResources().getDrawable(resId));
        else
            setTitleRightButtonDrawable(null);
    }

    /**
     * Only TextView and ImageView right buttons take a drawable; on a TextView it goes left of the
     * text at its intrinsic size. The views setupChildViews builds for an icon are plain Views or
     * FrameLayouts, so for them this call does nothing.
     */
    private void setTitleRightButtonDrawable(Drawable drawable) {
        if (rightButton instanceof TextView) {
            TextView textView = (TextView) rightButton;
            textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            if (rightButtonBackground != null)
                textView.setBackgroundDrawable(rightButtonBackground);
        } else if (rightButton instanceof ImageView) {
            ImageView imageView = (ImageView) rightButton;
            imageView.setImageDrawable(drawable);
            if (rightButtonBackground != null && imageView.getBackground() == null)
                imageView.setBackgroundDrawable(rightButtonBackground);
        }
    }

    /**
     * This sets the right button's background.
     */
    public void setTitleButtonBackground(int resId) {
        if (resId != 0)
            setTitleRightButtonBackground(getResources().getDrawable(resId));
        else
            setTitleRightButtonBackground(null);
    }

    public void setTitleRightButtonBackground(Drawable background) {
        // The previous background's callback is cleared before it is dropped. If the button has
        // already been measured, its measured width is pinned into the layout params, so the new
        // background does not change its width.
        if (rightButton instanceof TextView || rightButton instanceof ImageView) {
            if (rightButtonBackground != null) {
                rightButtonBackground.setCallback(null);
                rightButtonBackground = null;
            }
            rightButtonBackground = background;
            rightButton.setBackgroundDrawable(background);
            if (background != null && rightButton.getMeasuredWidth() > 0) {
                int width = rightButton.getMeasuredWidth();
                LayoutParams lp = (LayoutParams) rightButton.getLayoutParams();
                lp.width = width;
                rightButton.setLayoutParams(lp);
            }
        }
    }

    public void setTitleRightButtonEnable(boolean enable) {
        if (rightButton != null)
            rightButton.setEnabled(enable);
    }

    public void setTitleRightButtonVisible(boolean visible) {
        setRightButtonVisible(visible, false);
    }

    /**
     * Does nothing when there is no right button. The fade animation is attached only when
     * visibility actually changes; a repeated call with the same value just sets the visibility
     * again.
     */
    public void setRightButtonVisible(boolean visible, boolean isFade) {
        if (rightButton == null) // 没有右边的按钮
            return;
        if (visible) {
            if (rightButton.getVisibility() != View.VISIBLE) {
                if (isFade) {
                    rightButton.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.activity_fade_in));
                }
            }

            rightButton.setVisibility(View.VISIBLE);
        } else {
            if (rightButton.getVisibility() == View.VISIBLE) {
                if (isFade) {
                    rightButton.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.activity_fade_out));
                }
            }

            rightButton.setVisibility(View.GONE);
        }
    }

    public void setTitleRightBtnView(View view) {
        setRightBtnView(view, 0, 0);
    }

    /**
     * Replaces the right button with any view. The old one loses its listener and is removed
     * first, and null leaves no right button. Sizes are in dp, so 40 becomes 120 pixels at density
     * 3; 0 or less means wrap content. The new view gets id 4099 so its clicks reach
     * onRightButtonClick.
     */
    public void setRightBtnView(View view, float width, float height) {
        if (rightButton != null) {
            rightButton.setOnClickListener(null);
            removeView(rightButton);
            rightButton = null;
        }
        if (view != null) {
            // 宽高为0时按内容大小
            int rightBtnWidth = width > 0 ? DensityUtil.dpToPx(getContext(), width) : LayoutParams.WRAP_CONTENT;
            int rightBtnHeight = height > 0 ? DensityUtil.dpToPx(getContext(), height) : LayoutParams.WRAP_CONTENT;
            LayoutParams params = new LayoutParams(rightBtnWidth, rightBtnHeight);
            params.addRule(ALIGN_PARENT_RIGHT, TRUE);
            params.addRule(CENTER_VERTICAL, TRUE);

            view.setId(4099); // 右边的按钮
            addView(view, params);
            view.setOnClickListener(this);
            rightButton = view;
        }
    }

    /**
     * Adds the view centred on top of the existing title TextView, which stays in place. No id or
     * listener is set, so the new view's clicks do not pass through onClick.
     */
    public void setTitleView(View view) {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_HORIZONTAL, TRUE);
        params.addRule(CENTER_VERTICAL, TRUE);

        addView(view, params);
    }

    /**
     * Callbacks routed through onClick by child id; the left callback runs after the back key has
     * been sent.
     */
    public interface OnTitleClickListener {

        /**
         * 标题栏单击事件
         */
        public void onTitleClick(View v);

        /**
         * 左边的按钮单击
         */
        public void onLeftButtonClick(View v);

        /**
         * 右边的按钮
         */
        public void onRightButtonClick(View v);
    }

}
