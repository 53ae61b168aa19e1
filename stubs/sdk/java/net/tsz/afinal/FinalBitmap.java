package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for afinal's FinalBitmap (net.tsz.afinal): a small image loader. display fetches the
 * picture on the loader's own threads (disk cache folder first, else HTTP), decodes it, keeps it
 * in a memory cache and in the disk cache folder, and sets it on the main thread; on failure the
 * view gets the load-fail image.
 */
public class FinalBitmap {

	private final File mCacheDir;
	private final long mDiskCacheSize;
	private final LruCache<String, Bitmap> mMemoryCache;
	private final ExecutorService mExecutor;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	// 每个 ImageView 最后一次请求的地址，列表复用 View 时只设置最新的图片
	private final Map<ImageView, String> mRequests = new WeakHashMap<ImageView, String>();
	private int mLoadfailImage;

	private FinalBitmap(String diskCachePath, float memoryCacheSizePercent, int diskCacheSize,
			int threadSize) {
		mCacheDir = new File(diskCachePath);
		mCacheDir.mkdirs();
		mDiskCacheSize = diskCacheSize;
		int memory = (int) (Runtime.getRuntime().maxMemory() * memoryCacheSizePercent);
		mMemoryCache = new LruCache<String, Bitmap>(Math.max(memory, 1)) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getByteCount();
			}
		};
		mExecutor = Executors.newFixedThreadPool(threadSize);
	}

	/**
	 * @param memoryCacheSizePercent share of the VM's max memory for the memory cache
	 * @param diskCacheSize bytes the disk cache folder may hold
	 * @param threadSize number of loading threads
	 */
	public static FinalBitmap create(Context ctx, String diskCachePath,
			float memoryCacheSizePercent, int diskCacheSize, int threadSize) {
		return new FinalBitmap(diskCachePath, memoryCacheSizePercent, diskCacheSize, threadSize);
	}

	public FinalBitmap configLoadfailImage(int resId) {
		mLoadfailImage = resId;
		return this;
	}

	public void display(final ImageView imageView, final String uri) {
		if (uri == null || uri.length() == 0) {
			synchronized (mRequests) {
				mRequests.remove(imageView);
			}
			setLoadfail(imageView);
			return;
		}
		Bitmap cached = mMemoryCache.get(uri);
		synchronized (mRequests) {
			if (cached != null) {
				mRequests.remove(imageView);
			} else {
				mRequests.put(imageView, uri);
			}
		}
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		mExecutor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = load(uri);
				if (bitmap != null) {
					mMemoryCache.put(uri, bitmap);
				}
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						synchronized (mRequests) {
							// View 已被请求其他图片
							if (!uri.equals(mRequests.get(imageView))) {
								return;
							}
							mRequests.remove(imageView);
						}
						if (bitmap != null) {
							imageView.setImageBitmap(bitmap);
						} else {
							setLoadfail(imageView);
						}
					}
				});
			}
		});
	}

	/** Empties the memory cache and the disk cache folder. */
	public void clearAllCache() {
		mMemoryCache.evictAll();
		File[] files = mCacheDir.listFiles();
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
	}

	private void setLoadfail(ImageView imageView) {
		if (mLoadfailImage != 0) {
			imageView.setImageResource(mLoadfailImage);
		}
	}

	/** Reads the picture from the disk cache or fetches and stores it; null on any failure. */
	private Bitmap load(String uri) {
		File file = new File(mCacheDir, Integer.toHexString(uri.hashCode()) + "_" + uri.length());
		try {
			byte[] data;
			if (file.exists()) {
				data = read(new FileInputStream(file));
			} else {
				HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
				try {
					if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
						return null;
					}
					data = read(conn.getInputStream());
				} finally {
					conn.disconnect();
				}
			}
			Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			if (bitmap != null && !file.exists()) {
				OutputStream out = new FileOutputStream(file);
				try {
					out.write(data);
				} finally {
					out.close();
				}
				trimDiskCache();
			}
			return bitmap;
		} catch (Exception e) {
			return null;
		}
	}

	/** Deletes the oldest files while the folder holds more than the disk cache size. */
	private synchronized void trimDiskCache() {
		File[] files = mCacheDir.listFiles();
		if (files == null) {
			return;
		}
		long total = 0;
		for (File f : files) {
			total += f.length();
		}
		Arrays.sort(files, new Comparator<File>() {
			@Override
			public int compare(File a, File b) {
				return Long.compare(a.lastModified(), b.lastModified());
			}
		});
		for (int i = 0; i < files.length && total > mDiskCacheSize; i++) {
			total -= files[i].length();
			files[i].delete();
		}
	}

	private static byte[] read(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}
}
