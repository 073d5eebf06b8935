package com.landanix.wallpaper;

import android.app.Activity;
import android.content.Intent;

/**
 * The app's settings for the wallpaper chooser.
 */
public class WallpaperHelper {

	/**
	 * Tells whether the chooser is used even where WallpaperManager could be.
	 *
	 * @return False: it is not forced.
	 */
	public static boolean isChooserForced() {
		return false;
	}

	/**
	 * Tells whether an alternate chooser takes over when no app takes the photo.
	 *
	 * @return False: the wallpaper is then set directly.
	 */
	public static boolean hasAlternateChooser() {
		return false;
	}

	/**
	 * Opens the system's wallpaper picker.
	 *
	 * @param activity The activity to start it from.
	 */
	public static void showAlternateChooser(Activity activity) {
		activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
	}
}
