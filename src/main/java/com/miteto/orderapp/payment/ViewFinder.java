/*
 * Looks up a child view by id and memoizes it in a SparseArray kept as the container's tag, so
 * later lookups for that id skip findViewById. The cast on the tag requires the container's tag to
 * be unset or already this cache.
 */
package com.miteto.orderapp.payment;

import android.util.SparseArray;
import android.view.View;

public class ViewFinder {
	public static <T extends View> T findView(View containerView, int viewResourceId) {
		@SuppressWarnings("unchecked")
		SparseArray<View> viewCache = (SparseArray<View>) containerView.getTag();
		if (viewCache == null) {
			viewCache = new SparseArray<View>();
			containerView.setTag(viewCache);
		}
		View targetView = viewCache.get(viewResourceId);
		if (targetView == null) {
			targetView = containerView.findViewById(viewResourceId);
			viewCache.put(viewResourceId, targetView);
		}
		return (T) targetView;
	}
}
