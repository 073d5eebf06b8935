/*
 * Shows one photo full size. The launching intent's index position picks a file name from the
 * photo files array. That asset is decoded into an ImageView that setContentView builds, and Up
 * returns to Gallery126957 when it can be started.
 */
package com.landanix.wallpaper;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * The photo content activity: one photo of the index, full size.
 */
public class Gallery126957_Content extends AndromoActivity {

	/** Activity reachability checker. */
	private static ParentReachabilityChecker activityHelper = new ParentReachabilityChecker();

	/** The photo view. */
	private ImageView photo;

	/** {@inheritDoc} */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setToolbarTitle(R.string.Gallery126957_activity_title);
		String[] files = getResources().getStringArray(R.array.Gallery126957_photo_files);
		try {
			// A missing "index_position" extra opens the first file; position 3 opens the fourth
			// name.
			InputStream in = getAssets().open("Gallery126957/gallery_740111_578290_126957/"
					+ files[getIntent().getIntExtra("index_position", 0)]);
			photo.setImageBitmap(BitmapFactory.decodeStream(in));
			in.close();
		} catch (IOException e) {
			// An unreadable asset leaves the view blank while the activity still opens.
			e.printStackTrace();
		}
	}

	/** {@inheritDoc} */
	@Override
	protected boolean isDetailActivity() {
		return true;
	}

	/** {@inheritDoc} */
	@Override
	protected boolean isParentReachable() {
		// The style string does not change the answer.
		return activityHelper.isReachable(this, "material");
	}

	/** {@inheritDoc} */
	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	/** {@inheritDoc} */
	@Override
	public String[] getParentClassNamesArray() {
		// The first and only entry is the class that Up starts with FLAG_ACTIVITY_CLEAR_TOP.
		return new String[] { Gallery126957.class.getName() };
	}

	/** {@inheritDoc} */
	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Gallery126957_activity_title);
	}

	/** {@inheritDoc} */
	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo";
	}

	/** {@inheritDoc} */
	@Override
	protected void setContentView() {
		photo = new ImageView(this);
		setContentView(photo);
	}
}
