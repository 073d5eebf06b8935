package com.landanix.wallpaper;

import android.content.Intent;

/**
 * Tells whether an activity's parent can be started.
 */
public class ParentReachabilityChecker {

	/**
	 * Tells whether the activity names a parent, other than itself, that can be started.
	 *
	 * @param activity The activity.
	 * @param style The app's style, which does not change the answer.
	 * @return True when a parent can be started.
	 */
	public boolean isReachable(AndromoActivity activity, String style) {
		for (String name : activity.getParentClassNamesArray()) {
			if (!name.equals(activity.getClass().getName()) && new Intent()
					.setClassName(activity, name)
					.resolveActivity(activity.getPackageManager()) != null) {
				return true;
			}
		}
		return false;
	}
}
