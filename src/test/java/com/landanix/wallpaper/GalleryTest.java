package com.landanix.wallpaper;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;

/**
 * Tests the photo index's jobs as a user reaches them. ImageCache outlives each test, so the tests
 * run by name and the grid's, first, sees the thumbnails decoded rather than cached.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {

	/** The folder of the photos and thumbnails in the assets. */
	private static final String FOLDER = "Gallery126957/gallery_740111_578290_126957/";

	/** The permission that the wallpaper job asks for. */
	private static final String[] STORAGE = { WRITE_EXTERNAL_STORAGE };

	/**
	 * The grid has a tile for each index entry, and each thumbnail comes from ImageCache.
	 *
	 * @throws Exception The gallery did not start.
	 */
	@Test
	public void gridShowsEveryThumbnailFromImageCache() throws Exception {
		Gallery126957 gallery = start();
		String[] thumbnails =
				gallery.getResources().getStringArray(R.array.Gallery126957_photo_index_files);
		assertEquals(thumbnails.length,
				((RecyclerView) gallery.findViewById(R.id.recycler)).getChildCount());
		for (int i = 0; i < thumbnails.length; i++) {
			ImageView thumbnail = (ImageView) tile(gallery, i).findViewById(R.id.thumbnail);
			assertNull(thumbnail.getTag());
			assertSame(ImageCache.getInstance(gallery).loadDrawable(FOLDER + thumbnails[i], null),
					thumbnail.getDrawable());
		}
	}

	/**
	 * A tap opens the photo at that position, and Up brings the gallery back.
	 *
	 * @throws Exception The gallery did not start.
	 */
	@Test
	public void tapOpensThePhotoAndUpReturns() throws Exception {
		Gallery126957 gallery = start();
		assertEquals(0, gallery.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
		for (int position : new int[] { 1, 3 }) {
			tile(gallery, position).performClick();
			Intent open = shadowOf(gallery).getNextStartedActivity();
			assertEquals(position, open.getIntExtra("index_position", -1));
			assertEquals(Gallery126957_Content.class.getName(), open.getComponent().getClassName());
			Gallery126957_Content content =
					Robolectric.buildActivity(Gallery126957_Content.class, open).setup().get();
			Bitmap shown = ((BitmapDrawable) ((ImageView) ((ViewGroup) content
					.findViewById(android.R.id.content)).getChildAt(0)).getDrawable()).getBitmap();
			assertEquals(photo(content, position).getPixel(0, 0), shown.getPixel(0, 0));
			assertEquals(ActionBar.DISPLAY_HOME_AS_UP,
					content.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
			shadowOf(content).clickMenuItem(android.R.id.home);
			Intent up = shadowOf(content).getNextStartedActivity();
			assertEquals(Gallery126957.class.getName(), up.getComponent().getClassName());
			assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
	}

	/**
	 * With the permission granted, each photo is copied to Pictures and offered to set as.
	 *
	 * @throws Exception The gallery did not start.
	 */
	@Test
	public void setAsWallpaperCopiesThePhotoAndOffersIt() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
		Gallery126957 gallery = start();
		String[] copies = { "wallpaper.jpg", "wallpaper1.jpg" };
		int[] positions = { 0, 2 };
		for (int i = 0; i < 2; i++) {
			choose(gallery, positions[i], R.string.photo_context_menu_wallpaper);
			File copy = copy(copies[i]);
			assertArrayEquals(asset(gallery, positions[i]), Files.readAllBytes(copy.toPath()));
			List<Intent> broadcasts = shadowOf(gallery).getBroadcastIntents();
			assertEquals(copy.getPath(), broadcasts.get(broadcasts.size() - 1).getData().getPath());
			Intent attach = shadowOf(gallery).getNextStartedActivity()
					.getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
			assertEquals("image/*", attach.getType());
			assertEquals("content", attach.getData().getScheme());
			assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION,
					attach.getFlags());
		}
	}

	/**
	 * Without the permission it is asked for, with a rationale when Android wants one, and the
	 * pending photo is set once it is granted.
	 *
	 * @throws Exception The gallery did not start.
	 */
	@Test
	public void setAsWallpaperAsksForThePermission() throws Exception {
		Gallery126957 gallery = start();
		choose(gallery, 1, R.string.photo_context_menu_wallpaper);
		assertArrayEquals(STORAGE, shadowOf(gallery).getLastRequestedPermission().requestedPermissions);
		assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
		shadowOf(gallery).clearNextStartedActivities();
		gallery.onRequestPermissionsResult(2, STORAGE, new int[] { PackageManager.PERMISSION_DENIED });
		assertNull(shadowOf(gallery).getNextStartedActivity());
		shadowOf(gallery).grantPermissions(STORAGE);
		gallery.onRequestPermissionsResult(2, STORAGE, new int[] { PackageManager.PERMISSION_GRANTED });
		assertNotNull(shadowOf(gallery).getNextStartedActivity());
		assertArrayEquals(asset(gallery, 1), Files.readAllBytes(copy("wallpaper.jpg").toPath()));

		shadowOf(gallery).denyPermissions(STORAGE);
		shadowOf(gallery.getPackageManager())
				.setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
		Gallery126957 asked = start();
		choose(asked, 3, R.string.photo_context_menu_wallpaper);
		AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(asked.getString(R.string.file_save_permission_request),
				shadowOf(rationale).getMessage());
		rationale.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(asked).getLastRequestedPermission());
		choose(asked, 3, R.string.photo_context_menu_wallpaper);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE)
				.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertArrayEquals(STORAGE, shadowOf(asked).getLastRequestedPermission().requestedPermissions);
	}

	/**
	 * When no app takes the chooser, WallpaperManager gets the photo, and the toast waits for
	 * Android's broadcast.
	 *
	 * @throws Exception The gallery did not start.
	 */
	@Test
	public void withoutChooserTheWallpaperIsSetDirectly() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		Gallery126957 gallery = start();
		choose(gallery, 2, R.string.photo_context_menu_wallpaper);
		Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(gallery))
				.getBitmap(WallpaperManager.FLAG_SYSTEM);
		assertEquals(photo(gallery, 2).getPixel(0, 0), wallpaper.getPixel(0, 0));
		assertNull(ShadowToast.getLatestToast());
		gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(gallery.getString(R.string.wallpaper_set_successfully),
				ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowToast.getLatestToast());
	}

	/**
	 * Share offers each photo through FileAssetProvider, which refuses a missing asset.
	 *
	 * @throws Exception The gallery did not start.
	 */
	@Test
	public void shareOffersThePhotoThroughTheProvider() throws Exception {
		Gallery126957 gallery = start();
		for (int position : new int[] { 1, 3 }) {
			choose(gallery, position, R.string.photo_context_menu_share);
			Intent chooser = shadowOf(gallery).getNextStartedActivity();
			assertEquals(gallery.getString(R.string.share_using),
					chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
			Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals("image/jpeg", send.getType());
			Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
			try (InputStream shared = gallery.getContentResolver().openInputStream(stream)) {
				assertArrayEquals(asset(gallery, position), shared.readAllBytes());
			}
		}
		assertThrows(FileNotFoundException.class, () -> gallery.getContentResolver().openInputStream(
				Uri.parse("content://com.landanix.wallpaper.provider.FileAssetProvider/none.jpg")));
	}

	/**
	 * Starts the gallery and waits for its thumbnails.
	 *
	 * @return The gallery.
	 * @throws Exception The wait failed.
	 */
	private static Gallery126957 start() throws Exception {
		Gallery126957 gallery = Robolectric.buildActivity(Gallery126957.class).setup().get();
		awaitThumbnails(gallery);
		return gallery;
	}

	/**
	 * Lays the grid out and waits until ImageCache has delivered every thumbnail it decodes.
	 *
	 * @param activity The gallery.
	 * @throws Exception The wait failed.
	 */
	static void awaitThumbnails(Activity activity) throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		ImageCache.getInstance(activity).executor.submit(() -> { }).get();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Returns a tile of the grid.
	 *
	 * @param gallery The gallery.
	 * @param position The tile's position.
	 * @return The tile.
	 */
	private static View tile(Gallery126957 gallery, int position) {
		return ((RecyclerView) gallery.findViewById(R.id.recycler))
				.findViewHolderForAdapterPosition(position).itemView;
	}

	/**
	 * Long-presses a tile and picks an item of its context menu.
	 *
	 * @param gallery The gallery.
	 * @param position The tile's position.
	 * @param title The item's title.
	 */
	private static void choose(Gallery126957 gallery, int position, int title) {
		tile(gallery, position).performLongClick();
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		ListAdapter items = menu.getListView().getAdapter();
		for (int i = 0; i < items.getCount(); i++) {
			if (((MenuItem) items.getItem(i)).getTitle().equals(gallery.getString(title))) {
				shadowOf(menu).clickOnItem(i);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Returns a copy in the Pictures subfolder that the wallpaper job writes to.
	 *
	 * @param name The copy's file name.
	 * @return The copy.
	 */
	private static File copy(String name) {
		return new File(Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_PICTURES), "Akatsuki HD Wallpaper/" + name);
	}

	/**
	 * Reads a photo's asset.
	 *
	 * @param activity Any activity of the app.
	 * @param position The photo's position.
	 * @return The asset's bytes.
	 * @throws IOException The asset could not be read.
	 */
	private static byte[] asset(Activity activity, int position) throws IOException {
		try (InputStream in = activity.getAssets().open(FOLDER + activity.getResources()
				.getStringArray(R.array.Gallery126957_photo_files)[position])) {
			return in.readAllBytes();
		}
	}

	/**
	 * Decodes a photo's asset.
	 *
	 * @param activity Any activity of the app.
	 * @param position The photo's position.
	 * @return The photo.
	 * @throws IOException The asset could not be read.
	 */
	private static Bitmap photo(Activity activity, int position) throws IOException {
		byte[] bytes = asset(activity, position);
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}
}
