/*
 * Converts dp to pixels by multiplying by the display density and rounding half up, e.g. 3 dp at
 * density 1.5 gives 5.
 */
package com.miteto.orderapp.payment;

import android.content.Context;

public class DensityUtil {

	// dp转px
	public static int dpToPx(Context context, float dp) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (dp * density + 0.5f);
	}
}
