package com.landanix.wallpaper;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Decodes asset images off the main thread and keeps them.
 */
public class ImageCache {

	/** The one cache. */
	private static ImageCache instance;

	/** Decodes the assets, one at a time. */
	final ExecutorService executor = Executors.newSingleThreadExecutor();

	/** Hands the decoded drawables to the main thread. */
	private final Handler handler = new Handler(Looper.getMainLooper());

	/** The decoded drawables by asset path. */
	private final Map<String, BitmapDrawable> drawables = new ConcurrentHashMap<String, BitmapDrawable>();

	/** The application context that reads the assets. */
	private final Context context;

	/**
	 * Creates the cache.
	 *
	 * @param context The application context.
	 */
	private ImageCache(Context context) {
		this.context = context;
	}

	/**
	 * Returns the one cache.
	 *
	 * @param context Any context of the app.
	 * @return The cache.
	 */
	public static synchronized ImageCache getInstance(Context context) {
		if (instance == null) {
			instance = new ImageCache(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * Returns a cached drawable, or null after starting to decode it for the callback.
	 *
	 * @param assetPath The image's path in the assets.
	 * @param callback Takes the drawable on the main thread once it is decoded.
	 * @return The cached drawable, or null.
	 */
	public BitmapDrawable loadDrawable(final String assetPath, final ThumbnailCallback callback) {
		BitmapDrawable cached = drawables.get(assetPath);
		if (cached == null) {
			executor.execute(new Runnable() {
				@Override
				public void run() {
					try {
						InputStream in = context.getAssets().open(assetPath);
						final BitmapDrawable drawable = new BitmapDrawable(context.getResources(),
								BitmapFactory.decodeStream(in));
						in.close();
						drawables.put(assetPath, drawable);
						handler.post(new Runnable() {
							@Override
							public void run() {
								callback.onLoaded(drawable);
							}
						});
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			});
		}
		return cached;
	}
}
