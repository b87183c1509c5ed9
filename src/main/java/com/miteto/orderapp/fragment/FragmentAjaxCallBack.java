package com.miteto.orderapp.fragment;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * Ajax callback for HTTP requests of {@link BaseFrament}.
 */
class FragmentAjaxCallBack extends AjaxCallBack {
	final BaseFrament fragment;

	FragmentAjaxCallBack(BaseFrament fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(Object t) {
		// The response must be a String. The fragment hook runs before the base callback.
		handleSuccess((String) t);
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		fragment.onLoadFailure(t, errorNo, strMsg);
		super.onFailure(t, errorNo, strMsg);
	}

	@Override
	public void onLoading(long count, long current) {
		fragment.onLoadingProgress(count, current);
		super.onLoading(count, current);
	}

	@Override
	public void onStart() {
		fragment.onRequestStart();
		super.onStart();
	}

	/**
	 * Handles the successful response string.
	 * 
	 * @param response
	 *            the successful response string.
	 */
	public void handleSuccess(String response) {
		// The fragment is told first and the base class second, the same order as in the other
		// callbacks.
		fragment.onLoadSuccess(response);
		super.onSuccess(response);
	}
}
