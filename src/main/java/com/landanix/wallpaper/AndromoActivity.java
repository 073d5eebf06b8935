package com.landanix.wallpaper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

/**
 * The base activity: sets the content view, the title, and Up to the parent activity.
 */
public abstract class AndromoActivity extends Activity {

	/**
	 * Sets the content view and shows Up when a parent can be reached.
	 *
	 * @param savedInstanceState The saved state.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView();
		if (isParentReachable()) {
			getActionBar().setDisplayHomeAsUpEnabled(true);
		}
	}

	/**
	 * Starts the first parent activity when Up is selected.
	 *
	 * @param item The selected item.
	 * @return True when the item was handled.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			startActivity(new Intent().setClassName(this, getParentClassNamesArray()[0])
					.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Sets the title shown in the action bar.
	 *
	 * @param titleId The title's string resource.
	 */
	protected void setToolbarTitle(int titleId) {
		setTitle(titleId);
	}

	/**
	 * Tells whether this activity shows one item in detail.
	 *
	 * @return True for a detail activity.
	 */
	protected abstract boolean isDetailActivity();

	/**
	 * Tells whether Up can reach a parent activity.
	 *
	 * @return True when a parent can be started.
	 */
	protected abstract boolean isParentReachable();

	/**
	 * Tells whether this activity colours its own window.
	 *
	 * @return True when it does.
	 */
	protected abstract boolean getHandleCustomWindowColor();

	/**
	 * Returns the class names of the parent activities, the first being Up's target.
	 *
	 * @return The parent class names.
	 */
	public abstract String[] getParentClassNamesArray();

	/**
	 * Returns the activity title reported to analytics.
	 *
	 * @return The title.
	 */
	protected abstract String getActivityTitleForAnalytics();

	/**
	 * Returns the activity type reported to analytics.
	 *
	 * @return The type.
	 */
	protected abstract String getActivityTypeForAnalytics();

	/**
	 * Sets this activity's content view.
	 */
	protected abstract void setContentView();
}
