/*
 * Turns any dismissal of the dropdown's popup window into DropdownMenu.hidePopup, which plays the
 * hide animation.
 */
package com.miteto.orderapp.widget;

class DismissCallbackAdapter implements DropdownMenu.DismissCallback {
	final DropdownMenu menu;

	DismissCallbackAdapter(DropdownMenu menu) {
		this.menu = menu;
	}

	@Override
	public void onDismiss() {

		menu.hidePopup();

	}
}
