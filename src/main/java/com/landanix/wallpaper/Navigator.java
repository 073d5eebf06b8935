package com.landanix.wallpaper;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the app's screens.
 */
public class Navigator {

	/**
	 * Starts an intent from an activity.
	 *
	 * @param activity The activity.
	 * @param intent The intent.
	 */
	public static void launch(Activity activity, Intent intent) {
		activity.startActivity(intent);
	}
}
