package com.miteto.orderapp.widget;

class DismissCallbackAdapter implements DropdownMenu.DismissCallback {
	final DropdownMenu menu;

	DismissCallbackAdapter(DropdownMenu pd) {
		menu = pd;
	}

	@Override
	public void onDismiss() {

		menu.hidePopup();

	}
}
