/*
 * Scales dp by the display density and adds 0.5 before truncating, which rounds: 3 dp at density
 * 1.5 gives 5.
 */
package com.velrotro.mideachina.util;

import android.content.Context;

/**
 * dp to pixel conversion for the current screen.
 */
public class PxUtil {

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
