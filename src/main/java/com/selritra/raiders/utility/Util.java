/*
 * Converts dp to pixels by screen density, rounding half up: 3 dp at density 1.5 gives 5.
 */
package com.selritra.raiders.utility;

import android.content.Context;

public class Util {

	public static int getPx(Context context, int dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
