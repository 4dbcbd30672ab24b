package com.fenvelio.gamestrategy.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenvelio.gamestrategy.cache.ImageLoaderManager;
import com.fenvelio.gamestrategy.cache.ImageTask;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.WeakHashMap;

/**
 * 图片加载: shows network (http/https) and local (path or file://) images in ImageViews through
 * the cache loader (memory, file and disk caches), plain, with rounded corners or as a circle.
 * Call on the main thread. A view shows its default image until its own image arrives; a view
 * reused for another url in the meantime is left alone.
 */
public class ImageUtils {

	private static final int SHAPE_PLAIN = 0;
	private static final int SHAPE_CIRCLE = -1;

	private static ImageUtils instance;

	/** Views waiting for each url still loading (one load per url). */
	private static final HashMap<String, List<Target>> waiting = new HashMap<String, List<Target>>();
	/** The url each view was last asked to show; the view's own tag stays its owner's. */
	private static final WeakHashMap<ImageView, String> shown = new WeakHashMap<ImageView, String>();

	private final Context context;
	private final ImageLoaderManager manager;

	private static final class Target {
		final ImageView view;
		final int failRes;
		final float radiusDp;

		Target(ImageView view, int failRes, float radiusDp) {
			this.view = view;
			this.failRes = failRes;
			this.radiusDp = radiusDp;
		}
	}

	private ImageUtils(Context context) {
		this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
		this.manager = ImageLoaderManager.getInstance(this.context);
	}

	public static synchronized ImageUtils with(Context context) {
		if (instance == null) {
			instance = new ImageUtils(context);
		}
		return instance;
	}

	/**
	 * The image for url if it is in memory, else null (nothing is loaded).
	 */
	public Bitmap getCache(String url) {
		return manager.getBitmap(url);
	}

	public void loadImage(String url, ImageView view, int defaultRes) {
		load(url, view, defaultRes, 0, false, SHAPE_PLAIN);
	}

	/**
	 * @param radius corner radius in dp (0 for square corners)
	 */
	public void loadImage(String url, ImageView view, int defaultRes, float radius) {
		load(url, view, defaultRes, 0, false, radius);
	}

	public void loadCirCleImage(String url, ImageView view, int defaultRes) {
		load(url, view, defaultRes, 0, false, SHAPE_CIRCLE);
	}

	public void loadListImage(String url, ImageView view, ViewGroup parent, int defaultRes) {
		load(url, view, defaultRes, 0, false, SHAPE_PLAIN);
	}

	public void loadListImage(String url, ImageView view, ViewGroup parent, int defaultRes, float radius) {
		load(url, view, defaultRes, 0, false, radius);
	}

	/**
	 * A list row's image.
	 *
	 * @param failRes     shown when loading fails (0: defaultRes)
	 * @param showDefault whether defaultRes is shown while the image loads
	 * @param isScrolling while the list flings only memory-cached images are shown; the adapter
	 *                    binds again when it stops
	 * @param radius      corner radius in dp
	 */
	public void loadListImage(String url, ImageView view, ViewGroup parent, int defaultRes, int failRes,
			boolean showDefault, boolean isScrolling, float radius) {
		if (showDefault || isScrolling) {
			setDefault(view, defaultRes);
		}
		load(url, view, showDefault ? defaultRes : 0, failRes, isScrolling, radius);
	}

	public void loadListCirCleImage(String url, ViewGroup parent, ImageView view, int defaultRes, boolean isScrolling) {
		load(url, view, defaultRes, 0, isScrolling, SHAPE_CIRCLE);
	}

	private void load(final String url, ImageView view, int defaultRes, int failRes, boolean memoryOnly,
			float radius) {
		shown.put(view, url);
		if (TextUtils.isEmpty(url)) {
			setDefault(view, failRes != 0 ? failRes : defaultRes);
			return;
		}
		Bitmap cached = manager.getBitmap(url);
		if (cached != null) {
			view.setImageBitmap(shape(cached, radius));
			return;
		}
		setDefault(view, defaultRes);
		if (memoryOnly) {
			return;
		}
		List<Target> targets = waiting.get(url);
		boolean loading = targets != null;
		if (targets == null) {
			targets = new ArrayList<Target>();
			waiting.put(url, targets);
		}
		targets.add(new Target(view, failRes != 0 ? failRes : defaultRes, radius));
		if (loading) {
			return;
		}
		manager.addTask(new ImageTask(url) {
			private static final long serialVersionUID = 1L;

			@Override
			public Bitmap doInBackground() {
				if (url.startsWith("http://") || url.startsWith("https://")) {
					return super.doInBackground();
				}
				return getSmallBitmap(url.startsWith("file://") ? url.substring(7) : url);
			}

			@Override
			protected void onPostExecute(Bitmap bitmap) {
				deliver(url, bitmap);
			}
		});
	}

	private void deliver(String url, Bitmap bitmap) {
		List<Target> targets = waiting.remove(url);
		if (targets == null) {
			return;
		}
		for (Target target : targets) {
			// The view may have been reused for another url meanwhile.
			if (!url.equals(shown.get(target.view))) {
				continue;
			}
			if (bitmap != null) {
				target.view.setImageBitmap(shape(bitmap, target.radiusDp));
			} else {
				setDefault(target.view, target.failRes);
			}
		}
	}

	private static void setDefault(ImageView view, int res) {
		if (res != 0) {
			view.setImageResource(res);
		}
	}

	private Bitmap shape(Bitmap bitmap, float radius) {
		if (radius == SHAPE_CIRCLE) {
			return toCircle(bitmap);
		}
		if (radius > 0) {
			return toRoundCorner(bitmap, radius * context.getResources().getDisplayMetrics().density);
		}
		return bitmap;
	}

	private static Bitmap toCircle(Bitmap bitmap) {
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		canvas.translate(-(bitmap.getWidth() - size) / 2f, -(bitmap.getHeight() - size) / 2f);
		paint.setShader(shader);
		canvas.drawCircle(bitmap.getWidth() / 2f, bitmap.getHeight() / 2f, size / 2f, paint);
		return out;
	}

	private static Bitmap toRoundCorner(Bitmap bitmap, float radiusPx) {
		Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		canvas.drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radiusPx, radiusPx, paint);
		return out;
	}

	/**
	 * Decodes a local image scaled down to at most about 480x800, or null.
	 */
	public static Bitmap getSmallBitmap(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		while (options.outWidth / sample > 480 || options.outHeight / sample > 800) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * The file path behind a picked image's uri (content or file), or null.
	 */
	public static String getRealPath(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri,
					new String[] { MediaStore.Images.Media.DATA }, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return uri.getPath();
	}

	/**
	 * Downloads and decodes an image at once (call off the main thread); null on failure.
	 */
	public static Bitmap downloadNetworkBitmap(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			InputStream in = conn.getInputStream();
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
