/*
 * Builds a full-width, horizontally centred dialog with a title, HTML content and up to two
 * buttons chosen by constructor flags. Each constructor requests the title feature, inflates the
 * layout, sizes the window, binds the child views and then wires or hides the buttons. Button taps
 * go to ConfirmClickListener and CancelClickListener, which read the confirmListener and
 * cancelListener fields directly. Callers can set those fields through the two setters at any time
 * before a tap.
 */
package com.miteto.orderapp.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miteto.orderapp.R;
import com.miteto.orderapp.payment.PreferenceHelper;

/**
 * <p/>
 * @Description:自定义dialog
 */
public class CustomDialog extends Dialog {

    private Context context;
    private TextView titleView;
    private TextView messageView;

    private LinearLayout buttonLayout;
    private View separator;

    private TextView contentView;
    private CheckBox checkBox;
    private Button confirmButton;
    private Button cancelButton;

    private PreferenceHelper helper;

    /**
     * Package-visible so the two click-listener classes can read them; either may be null, in
     * which case a tap only dismisses the dialog.
     */
    ConfirmListener confirmListener;
    CancelListener cancelListener;

    public void setConfirmListener(ConfirmListener listener) {
        this.confirmListener = listener;
    }

    public void setCancelListener(CancelListener listener) {
        this.cancelListener = listener;
    }

    /**
     * 2个按钮的Dialog
     *
     * @param context                   内容界面
     * @param title                     dialog的标题
     * @param content                   dialog的具体内容
     * @param confirm                   是否有确定按钮
     * @param cancel                    是否有取消按钮
     * @param haveTitle                 是否显示标题
     */
    public CustomDialog(android.content.Context context,
                        String title, String content,
                        boolean confirm,
                        boolean cancel, boolean haveTitle) {

        super(context, R.style.xs_dialog);

        if (!haveTitle) {
            // Must run before setContentView, since Android rejects window features requested
            // after content has been added.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        setCancelable(true);
        setContentView(R.layout.layout_xsdialog);
        this.context = context;
        helper = new PreferenceHelper(context);

        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; //设置宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; //设置高度
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        window.setAttributes(lp);

        //控件初始化
        bindViews();
        // Works because bindViews has just looked up titleView in the inflated layout.
        this.titleView.setText(title);

        // Null or empty content leaves the content view with whatever text the layout gives it.
        if (!TextUtils.isEmpty(content)) {

            // Strips these paragraph, spacer and break tags before HTML parsing, e.g. "<p>Hello<br
            // />world</p>" becomes "Helloworld"; any other tags are left for Html.fromHtml to
            // interpret.
            content = content.replaceAll("<p>", "").replaceAll("</p>", "").replaceAll("<div>&nbsp;</div>", "").replaceAll("<br />", "");
            this.contentView.setText(Html.fromHtml(content.trim()));

            //加上下面两句才能显示html中的超链接
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
        }


        // With neither button the whole button row is hidden; the branches below still hide each
        // button and the separator as well.
        if (!cancel && !confirm) {
            buttonLayout.setVisibility(View.GONE);
        }

        //取消操作
        if (cancel) {
            this.cancelButton.setOnClickListener(new CancelClickListener(this));
        } else {
            this.cancelButton.setVisibility(View.GONE);
            // The separator sits between the two buttons, so it is hidden as soon as either button
            // is absent.
            this.separator.setVisibility(View.GONE);
        }


        //确定操作

        if (confirm) {
            this.confirmButton.setOnClickListener(new ConfirmClickListener(this));
        } else {
            this.confirmButton.setVisibility(View.GONE);
            this.separator.setVisibility(View.GONE);
        }

    }

    /**
     * Same setup as the six-argument constructor, except that isscroll chooses the layout: true
     * inflates the same layout as that constructor, false inflates layout_xsdialog_noscroll.
     */
    public CustomDialog(android.content.Context context,
                        String title, String content,
                        boolean confirm,
                        boolean cancel, boolean haveTitle, boolean isscroll) {

        super(context, R.style.xs_dialog);

        if (!haveTitle) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        setCancelable(true);
        // Either layout must provide the title, content, button, separator and button-row ids,
        // because the code below calls methods on each of those views.
        if (isscroll)
            setContentView(R.layout.layout_xsdialog);
        else
            setContentView(R.layout.layout_xsdialog_noscroll);
        this.context = context;
        helper = new PreferenceHelper(context);

        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; //设置宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; //设置高度
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        window.setAttributes(lp);

        //控件初始化
        bindViews();
        this.titleView.setText(title);

        if (!TextUtils.isEmpty(content)) {

            content = content.replaceAll("<p>", "").replaceAll("</p>", "").replaceAll("<div>&nbsp;</div>", "").replaceAll("<br />", "");
            this.contentView.setText(Html.fromHtml(content.trim()));

            //加上下面两句才能显示html中的超链接
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
        }


        if (!cancel && !confirm) {
            buttonLayout.setVisibility(View.GONE);
        }

        //取消操作
        if (cancel) {
            this.cancelButton.setOnClickListener(new CancelClickListener(this));
        } else {
            this.cancelButton.setVisibility(View.GONE);
            this.separator.setVisibility(View.GONE);
        }


        //确定操作

        if (confirm) {
            this.confirmButton.setOnClickListener(new ConfirmClickListener(this));
        } else {
            this.confirmButton.setVisibility(View.GONE);
            this.separator.setVisibility(View.GONE);
        }

    }


    /**
     * Looks views up in the inflated content, so it has to run after setContentView; each
     * constructor calls it once.
     */
    private void bindViews() {
        titleView = (TextView) findViewById(R.id.tv_dialog_title);
        contentView = (TextView) findViewById(R.id.tv_dialog_content);
        confirmButton = (Button) findViewById(R.id.btn_dialog_ok);
        cancelButton = (Button) findViewById(R.id.btn_dialog_cancel);
        messageView = (TextView) findViewById(R.id.tv_dialog_message);
        separator = findViewById(R.id.separator);
        buttonLayout = (LinearLayout) findViewById(R.id.dialog_bt_layout);
        checkBox = (CheckBox) findViewById(R.id.tv_dialog_check);
    }

    /**
     * Only changes the label; whether the button is shown and what it does were fixed by the
     * constructor flags.
     */
    public void setConfirmText(String text) {
        confirmButton.setText(text);
    }

    public void setCancelText(String text) {
        cancelButton.setText(text);
    }

    /**
     * Removes every child of the messageLl container and puts the given view there at full width
     * and wrapped height; returns this so calls can be chained.
     */
    public CustomDialog setCustomView(View v) {
        ViewGroup messageViewParent = (ViewGroup) findViewById(R.id.messageLl);
        messageViewParent.removeAllViews();
        messageViewParent.addView(v, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return this;
    }

    /**
     * Called on a confirm tap, before the dialog is dismissed.
     */
    public interface ConfirmListener {
        void onConfirm();
    }

    /**
     * Called on a cancel tap, after the dialog has already been dismissed.
     */
    public interface CancelListener {
        void onCancel();
    }
}
