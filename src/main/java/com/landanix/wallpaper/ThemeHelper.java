package com.landanix.wallpaper;

import android.content.Context;
import android.util.TypedValue;

/**
 * Reads colours from the app's theme.
 */
public class ThemeHelper {

	/**
	 * Returns the theme's primary colour.
	 *
	 * @param context The themed context.
	 * @return The colour.
	 */
	public static int getThemeColor(Context context) {
		TypedValue value = new TypedValue();
		context.getTheme().resolveAttribute(android.R.attr.colorPrimary, value, true);
		return value.data;
	}
}
