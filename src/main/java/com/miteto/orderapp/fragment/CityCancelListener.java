/*
 * When the city-switch dialog is cancelled, puts the given city back in the home page's area label
 * and leaves preferences unchanged.
 */
package com.miteto.orderapp.fragment;

import com.miteto.orderapp.widget.CustomDialog;

/**
 * Handle city switching cancellations.
 */
class CityCancelListener implements CustomDialog.CancelListener {
	final CityLocationListener listener;
	private final String city;

	CityCancelListener(CityLocationListener listener, String city) {
		this.listener = listener;
		this.city = city;
	}

	@Override
	public void onCancel() {
		listener.fragment.areaTv.setText(city);
	}
}
