/*
 * Builds a styled dialog step by step. The constructor creates the Dialog from a fixed layout and
 * sizes it. Chained setters then fill in the title, message, custom content, list rows or the two
 * buttons, each found by id in that layout, with texts given as a string resource id or a String.
 * The click listeners in this package close the dialog and then report back through the two
 * callback interfaces. getDialog must be called last, because it removes the button bar when
 * setButtons was never called.
 */
package com.miteto.orderapp.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.miteto.orderapp.R;

public class AlertDialogBuilder {
	Dialog dialog;
	Context context;
	/**
	 * Set only by setButtons; getDialog reads null here to mean no buttons were configured.
	 */
	Button leftButton;
	/**
	 * A caller-chosen number handed back unchanged to ButtonClickCallback, so one callback can
	 * tell several dialogs apart.
	 */
	public int index;

	/**
	 * which is 0 for the left button and 1 for the right one.
	 */
	public interface ButtonClickCallback {
		public void onButtonClick(Context context, AlertDialogBuilder builder,
				Dialog dialog, int index, int which);
	}

	public interface ItemClickCallback {
		public void onItemClick(Context context, AlertDialogBuilder builder,
				Dialog dialog, int which);
	}

	public AlertDialogBuilder(Context context) {
		this(context, 0);
	}

	public AlertDialogBuilder(Context context, int index) {
		super();
		Dialog dialog = new Dialog(context, R.style.XsDialog);

		dialog.setContentView(R.layout.dialog);
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		// The requested width is 91% of the display width, truncated to an int; a 1080 px display
		// gives 982 px.
		lp.width = (int) (0.91 * display.getWidth());

		this.dialog = dialog;
		this.context = context;
		this.index = index;
	}

	public AlertDialogBuilder setTitle(Object title) {
		((TextView) findView(R.id.title)).setText(resolveText(title));
		return this;
	}

	public AlertDialogBuilder setMessage(Object message) {
		((TextView) findView(R.id.message)).setText(resolveText(message));
		return this;
	}

	public AlertDialogBuilder setButtons(Object leftText, Object rightText,
			ButtonClickCallback callback) {
		Button left = findView(R.id.left);
		left.setText(resolveText(leftText));
		left.setOnClickListener(new LeftButtonClickListener(this, callback));
		this.leftButton = left;

		Button right = findView(R.id.right);
		right.setText(resolveText(rightText));
		right.setOnClickListener(new RightButtonClickListener(this, callback));
		return this;
	}

	public <T extends View> T findView(int resId) {
		return (T) dialog.findViewById(resId);
	}

	/**
	 * An Integer is read as a string resource id and a String is used as is; anything else,
	 * including null, gives null.
	 */
	private String resolveText(Object obj) {
		if (obj instanceof Integer) {
			return context.getString((Integer) obj);
		} else if (obj instanceof String) {
			return obj.toString();
		} else {
			return null;
		}
	}

	public Dialog getDialog() {
		// No buttons were set, so the whole button bar is taken out of the root layout instead of
		// being left empty.
		if (this.leftButton == null) {
			ViewGroup buttonsView = findView(R.id.btns_layout);
			((ViewGroup) findView(R.id.root)).removeView(buttonsView);
		}
		return dialog;
	}

	public AlertDialogBuilder setMessageView(View view) {
		ViewGroup messageLayout = findView(R.id.message_layout);
		// Whatever the message area held before is dropped, so only the last view set here is
		// shown.
		messageLayout.removeAllViews();
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		messageLayout.addView(view, lp);
		return this;
	}

	public AlertDialogBuilder setMessageLayout(int layoutId) {
		ViewGroup messageLayout = findView(R.id.message_layout);
		LayoutInflater inflater = LayoutInflater.from(context);
		// The parent is passed only so the layout's own params are resolved; setMessageView does
		// the attaching.
		View view = inflater.inflate(layoutId, messageLayout, false);
		return setMessageView(view);
	}

	public AlertDialogBuilder setItems(String[] texts,
			ItemClickCallback callback) {
		// The list layout goes into the message area, and its ListView must carry the platform
		// list id to be found below.
		setMessageLayout(R.layout.dialog_list_view);
		ListView listView = findView(android.R.id.list);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
				R.layout.dialog_listitem_text_view, texts);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new DialogItemClickListener(this,
				callback));
		return this;
	}
}
