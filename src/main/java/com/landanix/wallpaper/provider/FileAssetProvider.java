package com.landanix.wallpaper.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Serves the app's assets by their path, for the apps that photos are shared with.
 */
public class FileAssetProvider extends ContentProvider {

	/** {@inheritDoc} */
	@Override
	public boolean onCreate() {
		return true;
	}

	/**
	 * Opens the asset that the URI's path names.
	 *
	 * @param uri The asset's URI.
	 * @param mode The open mode.
	 * @return The asset's descriptor.
	 * @throws FileNotFoundException No such asset.
	 */
	@Override
	public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
		try {
			return getContext().getAssets().openFd(uri.getPath().substring(1));
		} catch (IOException e) {
			throw new FileNotFoundException(uri.toString());
		}
	}

	/** {@inheritDoc} */
	@Override
	public String getType(Uri uri) {
		return "image/jpeg";
	}

	/** {@inheritDoc} */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		return null;
	}

	/** {@inheritDoc} */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	/** {@inheritDoc} */
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	/** {@inheritDoc} */
	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
