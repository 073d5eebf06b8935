// Stand-in for the ad service, which is not rebuilt here: it leaves the ad slot empty.
package com.landanix.wallpaper;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Loads the ad into its slot.
 */
public class AdLoader {

	/**
	 * Leaves the ad slot empty.
	 *
	 * @param activity The activity that shows the ad.
	 * @param adLayout The ad slot.
	 */
	public static void load(Activity activity, LinearLayout adLayout) {
	}
}
