/*
 * Closes the popup list menu when the back key goes down on its list; returning false lets the
 * event go on to other handlers.
 */
package com.miteto.orderapp.widget;

import android.view.KeyEvent;
import android.view.View;

class PopupKeyListener implements View.OnKeyListener {
	final PopupListMenu menu;

	PopupKeyListener(PopupListMenu menu) {
		this.menu = menu;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				menu.popupWindow.dismiss();
			} // end-if
		} // end-if
		return false;
	}
}
