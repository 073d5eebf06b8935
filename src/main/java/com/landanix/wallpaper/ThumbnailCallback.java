package com.landanix.wallpaper;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Shows a decoded image in the view that still waits for it.
 */
public class ThumbnailCallback {

	/** The view to show the image in. */
	private final ImageView view;

	/** The image's asset path. */
	private final String path;

	/**
	 * Creates the callback.
	 *
	 * @param view The view to show the image in.
	 * @param path The image's asset path.
	 */
	public ThumbnailCallback(ImageView view, String path) {
		this.view = view;
		this.path = path;
	}

	/**
	 * Shows the drawable while the view's tag still names this path, then clears the tag.
	 *
	 * @param drawable The decoded image.
	 */
	public void onLoaded(BitmapDrawable drawable) {
		if (path.equals(view.getTag())) {
			view.setImageDrawable(drawable);
			view.setTag(null);
		}
	}
}
