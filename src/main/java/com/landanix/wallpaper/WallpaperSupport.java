package com.landanix.wallpaper;

/**
 * The app's wallpaper setting.
 */
public class WallpaperSupport {

	/**
	 * Tells whether setting a wallpaper is turned off.
	 *
	 * @return False: wallpapers are on.
	 */
	public static boolean isDisabled() {
		return false;
	}
}
