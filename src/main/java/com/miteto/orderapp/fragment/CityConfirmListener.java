/*
 * On confirming the city-switch dialog, shows the given city in the area label and saves it as the
 * "choose_city" preference that CityLocationListener reads.
 */
package com.miteto.orderapp.fragment;

import com.miteto.orderapp.widget.CustomDialog;

/**
 * Handle city switching confirmations.
 */
class CityConfirmListener implements CustomDialog.ConfirmListener {
	final CityLocationListener listener;
	private final String city;

	CityConfirmListener(CityLocationListener listener, String city) {
		this.listener = listener;
		this.city = city;
	}

	@Override
	public void onConfirm() {
		listener.fragment.areaTv.setText(city);
		listener.fragment.preferences.putString("choose_city", city);
	}
}
