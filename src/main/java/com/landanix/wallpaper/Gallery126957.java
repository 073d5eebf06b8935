/*
 * Shows one album's photos as a grid of square thumbnails read from app assets, and lets the user
 * open a photo, set it as wallpaper, or share it. Tapping a cell starts the detail activity,
 * loaded by class name, with the cell position. Long-pressing opens a context menu whose item id
 * is the position and whose group picks the action: 1 for wallpaper, 3 for share. The wallpaper
 * action first checks storage permission, then calls setWallpaper. That either streams the asset
 * straight to WallpaperManager or copies it into the public Pictures folder and offers a "set as"
 * chooser. The wallpaperPending flag links setWallpaper to the receiver, which is registered in
 * onCreate and unregistered in onDestroy, so a success toast appears only after a set that this
 * screen started.
 */
package com.landanix.wallpaper;

import android.Manifest;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The photo index activity.
 */
public class Gallery126957 extends AndromoActivity {

	/** Layout type: 0 for a list, 1 for a grid. */
	private int layoutType = 1;

	/** The current selected photo index. */
	private int selectedIndex = -1;

	/** Whether wallpaper setting is enabled. */
	private boolean wallpaperEnabled = !WallpaperSupport.isDisabled();

	/** Whether photo sharing is enabled. */
	private boolean shareEnabled = true;

	/** Whether we are waiting for wallpaper to be set. */
	private boolean wallpaperPending = false;

	/** Application theme color resource. */
	int themeColor = -1;

	/** Activity reachability checker. */
	private static ParentReachabilityChecker activityHelper = new ParentReachabilityChecker();

	/** Receiver for wallpaper change events. */
	private final BroadcastReceiver wallpaperChangedReceiver = new WallpaperChangedReceiver();

	/** The photo index page's dynamic image size. */
	private int thumbnailSize = 0;

	/** The photo index page's dynamic number of columns per row. */
	private int columnCount = 0;

	/** User request code. */
	int permissionRequestCode;

	/** Photo position waiting for the permission result. */
	private int pendingPosition;

	/** The photo grid adapter. */
	PhotoGridAdapter adapter;

	/** The photo grid view. */
	protected RecyclerView recyclerView;

	/** The layout manager of the photo grid. */
	protected RecyclerView.LayoutManager layoutManager;

	/**
	 * Copies an asset file into the Pictures folder.
	 *
	 * @param photoIndex The photo index of the photo in this album.
	 * @param suggestWallpaperFile True to name the copy "wallpaper".
	 * @return The Uri of the newly added file.
	 */
	private Uri copyAssetToPictures(int photoIndex, boolean suggestWallpaperFile) {
		// The extension keeps its leading dot, taken from the last dot of the asset's file name.
		// With suggestWallpaperFile true, "sunset.png" gives base "wallpaper" and extension
		// ".png", so the copy is named "wallpaper.png" or a numbered variant.
		String extension;
		String baseFilename;

		File dest = null;

		Uri photoUri = null;
		// An empty entry in the photo file array makes getPhotoPath return "", and then this
		// method returns null without touching storage.
		String src = getPhotoPath(photoIndex);
		if (!src.equals("")) {
			photoUri = Uri.parse(src);
			if (photoUri != null) {
				String filename = photoUri.getLastPathSegment();
				extension = filename.substring(filename.lastIndexOf("."));
				baseFilename = filename;
				if (suggestWallpaperFile) {
					if (filename != null && !"".equals(filename)) {
						extension = filename.substring(filename.lastIndexOf("."));
						baseFilename = "wallpaper";
					} else {
						baseFilename = "wallpaper";
						extension = ".jpg";
					}
				} else {
					if (filename == null || "".equals(filename)) {
						baseFilename = "image";
						extension = ".jpg";
					}
				}

				File storageDir;
				// API 8 and later ask the platform for the public Pictures directory. Older builds
				// build the same Pictures subfolder path by hand under external storage.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					storageDir = new File(Environment.getExternalStoragePublicDirectory(
							Environment.DIRECTORY_PICTURES),
							File.separator + "Akatsuki HD Wallpaper");
				} else {
					storageDir = new File(Environment.getExternalStorageDirectory()
							+ File.separator + "Pictures"
							+ File.separator + "Akatsuki HD Wallpaper");
				}

				// The mkdirs result is not checked. If the folder cannot be created, opening the
				// output file fails with an IOException in the copy step below.
				if (!storageDir.exists()) {
					storageDir.mkdirs();
				}

				String destUri = storageDir.getAbsolutePath();
				if (destUri != null) {
					destUri = uniqueFileUri(destUri, baseFilename, extension);
				}

				if (destUri != null) {
					photoUri = Uri.parse(destUri);
					if (photoUri != null) {
						dest = new File(photoUri.getPath());
					}
				} else {
					photoUri = null;
				}

				// dest is null only when no destination URI was produced. A failed copy is logged
				// and its partial file deleted, and the destination URI is returned anyway.
				if (dest != null) {
					// After a successful copy, the media scanner broadcast makes the file visible
					// in MediaStore, where setWallpaper later looks it up by its DATA path.
					try {
						AssetFileDescriptor assetFd = getResources().getAssets().openFd(src);
						Gallery126957.copyStream(assetFd, dest);

						// Ask the media scanner to scan the new file
						sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
								photoUri));
					} catch (IOException e) {
						e.printStackTrace();
						dest.delete();
					}
				}
			}
		}

		return photoUri;
	}

	/**
	 * Returns the path of the specific photo file from the photo index.
	 *
	 * @param photoIndex The photo index.
	 * @return The path of the photo.
	 */
	private String getPhotoPath(int photoIndex) {
		// Resolves a position to an asset path such as
		// "Gallery126957/gallery_740111_578290_126957/a.jpg" for an array entry "a.jpg". An index
		// outside the array throws ArrayIndexOutOfBoundsException.
		String albumId = "Gallery126957";
		String path = "";

		Resources res = getResources();
		String[] files = res.getStringArray(R.array.Gallery126957_photo_files);

		// An empty array entry means the position has no full-size file. Callers treat the
		// returned "" as "do nothing".
		if (!files[photoIndex].equals("")) {
			path = albumId + "/"
					+ "gallery_740111_578290_126957" + "/"
					+ files[photoIndex];
		}

		return path;
	}

	/**
	 * Return a unique file name.
	 *
	 * @param storageDir The storage directory.
	 * @param baseFilename The base filename.
	 * @param extension The file extension.
	 * @return The unique URI to the file.
	 */
	private static String uniqueFileUri(String storageDir, String baseFilename, String extension) {
		// Probes names until one is free. If "wallpaper.jpg" and "wallpaper1.jpg" already exist,
		// the loop tries "wallpaper1.jpg", then "wallpaper2.jpg", and returns that one.
		String testFilename = baseFilename + extension;
		File testFile = new File(storageDir, testFilename);
		int count = 0;

		while (testFile.exists()) {
			count++;
			testFilename = baseFilename + count + extension;
			testFile = new File(storageDir, testFilename);
		}
		return "file://" + storageDir + File.separator + testFilename;
	}

	/**
	 * Copies the contents of an asset file to a file.
	 *
	 * @param inputStreamSource Source input stream descriptor.
	 * @param dest Destination File.
	 * @throws IOException Problem with streams or files.
	 */
	private static void copyStream(AssetFileDescriptor inputStreamSource, File dest)
			throws IOException {
		BufferedInputStream inputStream = null;
		BufferedOutputStream outputStream = null;

		try {
			// Copies in 8 KB chunks until read returns -1 at the end of the asset. Only the bytes
			// read in each pass are written.
			byte[] buffer = new byte[8192];

			inputStream = new BufferedInputStream(inputStreamSource.createInputStream());
			outputStream = new BufferedOutputStream(new FileOutputStream(dest));

			int bytesRead = 0;
			while ((bytesRead = inputStream.read(buffer)) != -1) {
				outputStream.write(buffer, 0, bytesRead);
			}
		} catch (IOException e) {
			// The exception is rethrown so copyAssetToPictures can delete the partly written file.
			e.printStackTrace();
			throw e;
		} finally {
			// Closing the buffered output stream flushes its last bytes. A failure here is
			// rethrown, so the copy counts as failed.
			try {
				if (inputStream != null) {
					inputStream.close();
				}
				if (outputStream != null) {
					outputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	/**
	 * Sets the wallpaper to an image in the photo index.
	 *
	 * @param photoIndex The photo index to be set as wallpaper.
	 */
	private void setWallpaper(int photoIndex) {
		if (wallpaperEnabled) {
			// Platforms before Gingerbread, unless the helper forces the chooser, write the asset
			// straight into WallpaperManager with no file copy.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.isChooserForced()) {
				String photoPath = getPhotoPath(photoIndex);
				if (!photoPath.equals("")) {
					try {
						// The flag is raised before setStream so the WALLPAPER_CHANGED broadcast
						// that follows finds it set. It is lowered again if the asset cannot be
						// read.
						wallpaperPending = true;

						InputStream ips = getResources().getAssets().open(photoPath);
						WallpaperManager.getInstance(this).setStream(ips);
						ips.close();

						getActivityTitleForAnalytics();
					} catch (IOException ioe) {
						wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG)
								.show();
					}
				}
			} else if (wallpaperEnabled) {
				String photoPath = getPhotoPath(photoIndex);
				if (!photoPath.equals("")) {
					// The chooser path needs a real file, so the asset is first copied into the
					// Pictures folder.
					Uri photoUri = copyAssetToPictures(photoIndex, wallpaperEnabled);
					File imageFile = new File(photoUri.getPath());

					String imagePath = imageFile.getAbsolutePath();
					Uri contentUri = null;

					// Looks for an existing MediaStore image row whose DATA column equals the
					// copied file's absolute path.
					Cursor cursor = getContentResolver().query(
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
							new String[] { MediaStore.Images.Media._ID },
							MediaStore.Images.Media.DATA + "=? ",
							new String[] { imagePath }, null);

					// A matching row gives a content URI ending in its _ID. Otherwise, if the file
					// exists, a new row is inserted with just its path. If both fail, contentUri
					// stays null and nothing is launched.
					if (cursor != null && cursor.moveToFirst()) {
						int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
						contentUri = Uri.withAppendedPath(
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
					} else if (imageFile.exists()) {
						ContentValues values = new ContentValues();
						values.put(MediaStore.Images.Media.DATA, imagePath);
						contentUri = getContentResolver().insert(
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
					}
					if (cursor != null) {
						cursor.close();
					}

					if (contentUri != null) {
						// ACTION_ATTACH_DATA with an image MIME type lets the user pick an app
						// that sets the picture. The URI grant flags let that app read the content
						// URI.
						Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
						intent.setDataAndType(contentUri, "image/*");
						intent.putExtra("mimeType", "image/*");
						intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
								| Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
						Intent chooserIntent = Intent.createChooser(intent,
								getString(R.string.set_as_chooser_title));
						chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						getActivityTitleForAnalytics();
						try {
							startActivity(chooserIntent);
						} catch (ActivityNotFoundException e) {
							// Check if we are set for an alternate option
							if (WallpaperHelper.hasAlternateChooser()) {
								// Launch Wallpaper Chooser for alternate option
								WallpaperHelper.showAlternateChooser(this);
							} else {
								try {
									// Fall back to system default
									if (!photoPath.equals("")) {
										try {
											wallpaperPending = true;

											InputStream ips = getResources().getAssets().open(
													photoPath);
											WallpaperManager.getInstance(this).setStream(ips);
											ips.close();

											getActivityTitleForAnalytics();
										} catch (IOException ioe) {
											wallpaperPending = false;
											Toast.makeText(this,
													R.string.failed_to_set_wallpaper,
													Toast.LENGTH_LONG).show();
										}
									}
								} catch (NullPointerException npe) {
									// Don't do anything
								}
							}
						}
					}
				}
			}
		}
	}

	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	@Override
	protected boolean isParentReachable() {
		// The parent screen counts as reachable according to the checker, given this activity and
		// the "material" key.
		return activityHelper.isReachable(this, "material");
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	/** {@inheritDoc} */
	@Override
	public String[] getParentClassNamesArray() {
		// The parent activity class names come from a string-array resource, not from code.
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Gallery126957_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo Index";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Registered for the whole life of the activity. The matching unregisterReceiver call is
		// in onDestroy, so the two must stay paired.
		IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperChangedReceiver, wallpaperFilter);

		// The theme color is looked up once, only while it still holds the -1 sentinel.
		if (themeColor == -1) {
			themeColor = ThemeHelper.getThemeColor(this);
		}

		setToolbarTitle(R.string.Gallery126957_activity_title);

		recyclerView = findViewById(R.id.recycler);

		if (recyclerView != null) {
			// Sizing worked example: on a 1000x1500 display, min(333, 500) is 333. 1000/333 gives
			// 3 columns, but 1000/333.0 is about 3.003, so the count rises to 4. The final size is
			// 1000/4 = 250. On 1080x1920, 360 divides the width exactly, so there are 3 columns of
			// 360.
			WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			thumbnailSize =
					Math.min(display.getWidth() / 3, display.getHeight() / 3);
			columnCount = display.getWidth() / thumbnailSize;
			if (columnCount < (double) display.getWidth() / thumbnailSize) {
				columnCount++;
			}
			thumbnailSize = display.getWidth() / columnCount;

			recyclerView.setHasFixedSize(true);
			// layoutType 1 gives a grid with the computed column count. Any other value falls back
			// to a vertical list.
			switch (layoutType) {
				case 1:
					layoutManager = new GridLayoutManager(this, columnCount);
					break;
				case 0:
					layoutManager = new LinearLayoutManager(this);
					break;
				default:
					layoutManager = new LinearLayoutManager(this);
					break;
			}
			recyclerView.setLayoutManager(layoutManager);
			adapter = new PhotoGridAdapter(this);

			// Spacing decoration is added only in grid mode.
			if (layoutType == 1) {
				recyclerView.addItemDecoration(
						new GridSpacingDecoration(this, 4.0F));
			}

			recyclerView.setAdapter(adapter);
		}

		LinearLayout adViewLayout = findViewById(R.id.contentAdLayout);
		AdLoader.load(this, adViewLayout);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(wallpaperChangedReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Each context-menu item carries the adapter position as its item id and the action as its
		// group id. -1, which matches RecyclerView's NO_POSITION, is passed to the superclass.
		boolean result = true;
		int index = item.getItemId();
		if (index != -1) {
			switch (item.getGroupId()) {
				case 1:
					if (wallpaperEnabled) {
						// Request code 2 is the value onRequestPermissionsResult matches.
						// pendingPosition keeps the photo across the asynchronous permission round
						// trip.
						permissionRequestCode = 2;

						// Save photo click position for restore after callback
						pendingPosition = index;
						// With write permission already granted, the wallpaper is set at once.
						// Otherwise a rationale dialog or a direct request runs first, and
						// setWallpaper runs later from the callback.
						if (ContextCompat.checkSelfPermission(
								Gallery126957.this,
								Manifest.permission.WRITE_EXTERNAL_STORAGE)
								!= PackageManager.PERMISSION_GRANTED) {

							// Should we show an explanation?
							if (ActivityCompat.shouldShowRequestPermissionRationale(
									this,
									Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

								// Show an explanation to the user; the permission is
								// requested again from the dialog.
								String rationale =
										getString(R.string.file_save_permission_request);

								DialogInterface.OnClickListener permissionDialogClickListener =
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog, int which) {
												// Only the positive button requests the permission.
												// Cancel just closes the dialog, and no wallpaper is
												// set.
												switch (which) {
													case DialogInterface.BUTTON_POSITIVE:
														ActivityCompat.requestPermissions(
																Gallery126957.this,
																new String[] {
																		Manifest.permission
																				.WRITE_EXTERNAL_STORAGE
																},
																permissionRequestCode);
														break;
													default:
														break;
												}
											}
										};

								new AlertDialog.Builder(Gallery126957.this)
										.setMessage(rationale)
										.setPositiveButton(android.R.string.ok,
												permissionDialogClickListener)
										.setNegativeButton(android.R.string.cancel,
												permissionDialogClickListener)
										.create()
										.show();
							} else {
								// No explanation needed, we can request the permission.
								ActivityCompat.requestPermissions(
										this,
										new String[] {
												Manifest.permission.WRITE_EXTERNAL_STORAGE
										},
										permissionRequestCode);
							}
						} else {
							setWallpaper(index);
						}
					}
					break;
				// Group 2 is handled as a no-op. No menu item in this code is added with group 2.
				case 2:
					break;
				case 3:
					// Sharing sends the asset through a content provider URI built from the asset
					// path, always typed image/jpeg. An empty path leaves shareIntent null, so
					// nothing starts.
					if (shareEnabled) {
						Intent shareIntent = null;

						// Set sharing intent
						if (shareEnabled) {
							shareIntent =
									new Intent(Intent.ACTION_SEND);
							shareIntent.setType("image/jpeg");

							String photoPath = getPhotoPath(index);
							if (!photoPath.equals("")) {
								shareIntent.putExtra(Intent.EXTRA_STREAM,
										Uri.parse("content://com.landanix.wallpaper.provider.FileAssetProvider/" + photoPath));
								shareIntent =
										Intent.createChooser(shareIntent,
												getString(R.string.share_using));
							} else {
								shareIntent = null;
							}
						}

						if (shareIntent != null) {
							startActivity(shareIntent);
						}
					}
					break;
				default:
					result = super.onContextItemSelected(item);
					break;
			}
		} else {
			result = super.onContextItemSelected(item);
		}

		return result;
	}

	/** Handle returned user permissions. */
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {
		// A cancelled request delivers empty arrays, so length is checked before reading the first
		// result. On grant, the position saved in onContextItemSelected is used.
		switch (requestCode) {
			case 2:
				// If request is cancelled, the result arrays are empty
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {

					// Permission was granted
					setWallpaper(pendingPosition);
				}
				break;
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.photo_index_main);
	}

	/**
	 * Receiver for photo set as wallpaper events.
	 */
	private final class WallpaperChangedReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Wallpaper changes that did not come from this screen arrive with the flag false and
			// show nothing. Clearing the flag limits each set to one toast.
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG)
						.show();
				wallpaperPending = false;
			}
		}
	}

	/**
	 * Adapter positions index the thumbnail array here and the full-size array in getPhotoPath.
	 * The two arrays must list the same photos in the same order.
	 */
	public final class PhotoGridAdapter extends RecyclerView.Adapter {

		/** The helper to render and cache bitmap object. */
		private ImageCache imageLoader = null;

		/** Photo index file names. */
		int arrayId =
				R.array.Gallery126957_photo_index_files;

		/**
		 * These field initializers run before the constructor body and use the outer activity's
		 * resources to load the thumbnail file names once.
		 */
		Resources r = getResources();
		String[] items = r.getStringArray(arrayId);

		private Context context;

		/** Inflate layouts. */
		private final LayoutInflater inflater;

		public final class PhotoViewHolder extends RecyclerView.ViewHolder
				implements View.OnClickListener, View.OnCreateContextMenuListener {

			ImageView thumbnail = null;

			public PhotoViewHolder(View itemView) {
				super(itemView);
				itemView.setOnClickListener(this);
				// No context menu is attached when both wallpaper and share are disabled.
				if (wallpaperEnabled || shareEnabled) {
					itemView.setOnCreateContextMenuListener(this);
				}

				// Handle image sizing
				thumbnail = itemView.findViewById(R.id.thumbnail);
				// Each thumbnail gets a square size taken from thumbnailSize, which onCreate
				// computes before this adapter is created.
				if (thumbnail != null) {
					thumbnail.setLayoutParams(new LinearLayout.LayoutParams(
							thumbnailSize, thumbnailSize));
				}
			}

			@Override
			public void onClick(View view) {
				// Opens the detail activity with the tapped position in "index_position".
				// CLEAR_TOP reuses an existing instance in the back stack. If the class cannot be
				// loaded, the tap does nothing.
				int position = getAdapterPosition();
				try {
					Class<?> photoClazz = Class.forName(
							"com.landanix.wallpaper.Gallery126957_Content");
					Intent intent = new Intent(Gallery126957.this, photoClazz);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("index_position", position);
					Navigator.launch(Gallery126957.this, intent);
				} catch (ClassNotFoundException e) {
				}
			}

			@Override
			public void onCreateContextMenu(ContextMenu contextMenu, View view,
					ContextMenu.ContextMenuInfo contextMenuInfo) {
				// The adapter position is stored as each item's id so onContextItemSelected knows
				// which photo was pressed.
				int index = getAdapterPosition();

				contextMenu.setHeaderTitle(R.string.photo_context_menu_title);

				if (wallpaperEnabled) {
					contextMenu.add(1, index, 0,
							R.string.photo_context_menu_wallpaper);
				}

				if (shareEnabled) {
					contextMenu.add(3, index, 0,
							R.string.photo_context_menu_share);
				}
			}
		}

		public PhotoGridAdapter(Context context) {
			this.context = context;
			this.inflater = LayoutInflater.from(context);
			imageLoader = ImageCache.getInstance(context);
		}

		@Override
		public int getItemCount() {
			return items.length;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
			PhotoViewHolder holder = (PhotoViewHolder) viewHolder;
			if (holder != null && holder.thumbnail != null) {
				// The tag records which path the view is waiting for before loadDrawable is
				// called. When the cache returns a drawable right away, it is shown and the tag is
				// cleared.
				String thumbPath = "Gallery126957/gallery_740111_578290_126957/"
						+ items[position];

				ThumbnailCallback cb =
						new ThumbnailCallback(holder.thumbnail, thumbPath);
				holder.thumbnail.setTag(thumbPath);
				BitmapDrawable thumbnail = imageLoader.loadDrawable(thumbPath, cb);

				if (thumbnail != null) {
					holder.thumbnail.setImageDrawable(thumbnail);
					holder.thumbnail.setTag(null);
				}
			}
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
			// The parent is passed for layout parameters but not attached, because RecyclerView
			// attaches the view itself.
			View v = LayoutInflater.from(viewGroup.getContext())
					.inflate(R.layout.index_grid_entry, viewGroup, false);
			return new PhotoViewHolder(v);
		}
	}
}
