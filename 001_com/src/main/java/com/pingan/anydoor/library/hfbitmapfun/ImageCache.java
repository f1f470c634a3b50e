/*
 * Two-level bitmap cache keyed by URL: an in-memory LruCache sized in kilobytes and an optional
 * DiskLruCache whose file names are MD5 hex digests of the URL. Writes go to memory first and then
 * to disk under a shared lock. Disk reads wait on that lock until initDiskCache has run, so
 * initDiskCache must be called once, either through initDiskCacheOnCreate or explicitly, or disk
 * readers block. findOrCreateCache keeps a single instance in a retained, headless fragment so the
 * cache outlives activity recreation. ImageCacheParams carries the sizes, directory, compression
 * settings and switches that are read when the cache is built.
 */
package com.pingan.anydoor.library.hfbitmapfun;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.pingan.anydoor.library.hflog.Logger;
import com.pingan.anydoor.library.http.utils.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * This class holds our bitmap caches (memory and disk).
 */
@Instrumented
public class ImageCache {
	/**
	 * Guards diskCache and initializing; it is also the monitor that disk readers wait on.
	 */
	private final Object lock;
	/**
	 * Starts true in both constructors and is cleared only by initDiskCache, which releases any
	 * thread blocked in getBitmapFromDiskCache.
	 */
	private boolean initializing;
	private DiskLruCache diskCache;
	private ImageCacheParams params;
	private LruCache<String, BitmapValue> memoryCache;

	private static final CompressFormat DEFAULT_COMPRESS_FORMAT = CompressFormat.PNG;

	public ImageCache(Context ctx, String uniqueName) {

		lock = new Object();
		initializing = true;

		init(new ImageCacheParams(ctx, uniqueName));
	}

	public ImageCache(ImageCacheParams params) {
		lock = new Object();
		initializing = true;

		init(params);
	}

	/**
	 * If a cache already exists in the retained fragment, params is ignored and the existing
	 * instance is returned.
	 */
	public static ImageCache findOrCreateCache(FragmentManager fm, ImageCacheParams params) {
		RetainFragment mRetainFragment = findOrCreateRetainFragment(fm);
		ImageCache cache = (ImageCache) mRetainFragment.getObject();
		if (cache == null) {
			cache = new ImageCache(params);
			mRetainFragment.setObject(cache);
		}
		return cache;
	}

	private void init(ImageCacheParams params) {
		this.params = params;
		if (this.params.memoryCacheEnabled) {
			memoryCache = new LruCache<String, BitmapValue>(this.params.memCacheSize) {
				@Override
				protected int sizeOf(String key, BitmapValue bitmap) {
					// Sizes are in kilobytes plus 4: a 100x100 ARGB_8888 bitmap is 40000 bytes, so
					// 40000 / 1024 = 39, plus 4 gives 43. The default 5120 budget then holds about
					// 119 such bitmaps.
					final int bitmapSize = getBitmapSize(bitmap.bitmap) / 1024 + 4;
					return bitmapSize == 0 ? 1 : bitmapSize;
				}
			};
		}

		if (params.initDiskCacheOnCreate) {
			initDiskCache();
		}
	}

	/**
	 * Opens the disk cache only when it is null or closed and the directory has more usable space
	 * than diskCacheSize (10 MB by default). Otherwise diskCache stays null and every disk
	 * operation is skipped. On an open failure, diskCacheDir is set to null, so later calls do not
	 * retry. Initializing is cleared and waiters are woken even when no cache was opened.
	 */
	public void initDiskCache() {
		synchronized (lock) {
			if (diskCache == null || diskCache.isClosed()) {
				File diskCacheDir = params.diskCacheDir;
				if (params.diskCacheEnabled && diskCacheDir != null) {
					if (!diskCacheDir.exists()) {
						diskCacheDir.mkdirs();
					}
					if (getUsableSpace(diskCacheDir) > params.diskCacheSize) {
						try {
							diskCache = DiskLruCache.open(diskCacheDir, 1, 1, params.diskCacheSize);
						} catch (final IOException e) {
							params.diskCacheDir = null;
							Logger.e("ImageCache", "initDiskCache - " + e);
						}
					}
				}
			}
			initializing = false;
			lock.notifyAll();
		}
	}

	/**
	 * Returns true when there is no usable entry (missing, with no bitmap, or recycled), so
	 * callers replace only stale entries.
	 */
	public boolean isBitmapOutCache(BitmapValue bv) {
		// 如果为空的话 肯定要放进去
		if (bv == null) {
			return true;
		}
		if (bv.bitmap == null) {
			return true;
		}
		// 当前已经释放
		if (bv.bitmap != null && bv.bitmap.isRecycled()) {
			return true;
		}
		return false;
	}

	/**
	 * Inputs that are null, or a value with no bitmap, are ignored. A live memory entry for the
	 * URL is kept rather than overwritten.
	 */
	public void addBitmapToCache(String url, BitmapValue value) {
		if (url == null || value == null || value.bitmap == null) {
			return;
		}
		if (memoryCache != null) {
			BitmapValue bv = memoryCache.get(url);
			if (isBitmapOutCache(bv)) {
				memoryCache.put(url, value);
			}
		}
		synchronized (lock) {
			if (diskCache != null) {
				final String key = hashKeyForDisk(url);
				OutputStream out = null;
				try {
					DiskLruCache.Snapshot snapshot = diskCache.get(key);
					// A disk entry is written only when the key is absent; an existing entry is
					// never replaced.
					if (snapshot == null) {
						final DiskLruCache.Editor editor = diskCache.edit(key);
						if (editor != null) {
							// 说明是本地文件存入
							if (value.kind == 1) {
								if (value.filePath != null) {
									FileUtils.writeFile(new FileInputStream(new File(value.filePath)), editor.entry.getCleanFile(0));

								}
								editor.abort();
							} else {
								// Other kinds are encoded with the configured format and quality
								// (PNG at 100 by default) and then committed.
								out = editor.newOutputStream(0);
								value.bitmap.compress(params.compressFormat, params.compressQuality, out);
								editor.commit();
							}
						}
					} else {
						// The entry already exists; its stream is closed only to release the
						// snapshot.
						snapshot.getInputStream(0).close();
					}
				} catch (final IOException e) {
					Logger.e("ImageCache", "addBitmapToCache - " + e);
				} catch (Exception e) {
					Logger.e("ImageCache", "addBitmapToCache - " + e);
				} finally {
					try {
						if (out != null) {
							out.close();
						}
					} catch (IOException e) {
					}
				}
			}
		}
	}

	/**
	 * Returns null for a missing or recycled bitmap without evicting the entry.
	 */
	public BitmapValue getBitmapFromMemCache(String url) {
		if (memoryCache != null) {
			final BitmapValue memValue = memoryCache.get(url);
			if (memValue != null && memValue.bitmap != null && !memValue.bitmap.isRecycled()) {
				return memValue;
			}
		}
		return null;
	}

	public Bitmap getBitmapFromDiskCache(String url) {
		// The key is hashed before taking the lock, so hashing never holds up other threads.
		final String key = hashKeyForDisk(url);
		synchronized (lock) {
			// Blocks until initDiskCache has finished; an interrupt only restarts the wait.
			while (initializing) {
				try {
					lock.wait();
				} catch (InterruptedException e) {
				}
			}
			if (diskCache != null) {
				InputStream inputStream = null;
				try {
					final DiskLruCache.Snapshot snapshot = diskCache.get(key);
                    if (snapshot != null) {
                        inputStream = snapshot.getInputStream(0);
                        if (inputStream != null) {
                            // The finally block still closes the stream after this return.
                            final Bitmap bitmap = BitmapFactoryInstrumentation.decodeStream(inputStream);
                            return bitmap;
                        }
                    }

				} catch (final IOException e) {
					Logger.e("ImageCache", "getBitmapFromDiskCache - " + e);
				} finally {
					try {
						if (inputStream != null) {
							inputStream.close();
						}
					} catch (IOException e) {
					}
				}
			}
			return null;
		}
	}

	/**
	 * Clears memory, then deletes the disk cache and reopens it under the same lock; if the disk
	 * cache is null or closed, nothing on disk changes.
	 */
	public void clearCache() {
		if (memoryCache != null) {
			memoryCache.evictAll();
		}

		synchronized (lock) {
			if (diskCache != null && !diskCache.isClosed()) {
				initializing = true;
				try {
					diskCache.delete();
				} catch (final IOException e) {
					Logger.e("ImageCache", "clearCache - " + e);
				}
				diskCache = null;
				// initDiskCache re-enters the lock already held here, which Java monitors allow,
				// and clears initializing again.
				initDiskCache();
			}
		}
	}

	public void flush() {
		synchronized (lock) {
			if (diskCache != null) {
				try {
					diskCache.flush();
				} catch (final IOException e) {
					Logger.e("ImageCache", e);
				}
			}
		}
	}

	/**
	 * diskCache is set to null only after a successful close; afterwards disk writes are skipped,
	 * and initDiskCache can reopen it.
	 */
	public void close() {
		synchronized (lock) {
			if (diskCache != null) {
				try {
					if (!diskCache.isClosed()) {
						diskCache.close();
						diskCache = null;
					}
				} catch (final IOException e) {
					Logger.e("ImageCache", "close - " + e);
				}
			}
		}
	}

	public static File getDiskCacheDir(Context ctx, String uniqueName) {
		// External storage is used when it is mounted or is not removable; otherwise the app's
		// internal cache directory is used.
		final boolean externallyAvailable = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				|| !isExternalStorageRemovable();
		final String cachePath;
		try {
			if (externallyAvailable) {
				cachePath = getExternalCacheDir(ctx).getPath();
			} else {
				cachePath = ctx.getCacheDir().getPath();
			}
			return new File(cachePath + File.separator + uniqueName);
		} catch (final NullPointerException e) {
			return new File(File.separator + uniqueName);
		}
	}

	/**
	 * MD5 yields 32 hex characters that are valid file names for any key; the fallback is the
	 * decimal hashCode, which can be negative. getBytes uses the platform default charset.
	 */
	public static String hashKeyForDisk(String key) {

		// 以免key为中文名称 这就无法转换成本地文件
		String cacheKey;
		try {
			final MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(key.getBytes());
			cacheKey = bytesToHex(digest.digest());
		} catch (NoSuchAlgorithmException e) {
			cacheKey = String.valueOf(key.hashCode());
		}
		return cacheKey;
	}

	private static String bytesToHex(byte[] bytes) {
		final StringBuilder builder = new StringBuilder();
		for (byte b : bytes) {
			// Masking turns a signed byte into 0 to 255: -1 becomes "ff", and 10 becomes "a",
			// which is padded to "0a".
			final String hex = Integer.toHexString(0xFF & b);
			if (hex.length() == 1) {
				builder.append('0');
			}
			builder.append(hex);
		}
		return builder.toString();
	}

	@TargetApi(12)
	public static int getBitmapSize(Bitmap bitmap) {
		// getByteCount is used from API 12; before that, the size is computed as rowBytes times
		// height.
		if (SdkVersion.isHoneycombMr1OrLater()) {
			return bitmap.getByteCount();
		}
		return bitmap.getRowBytes() * bitmap.getHeight();
	}

	@TargetApi(9)
	public static boolean isExternalStorageRemovable() {
		if (SdkVersion.isGingerbreadOrLater()) {
			return Environment.isExternalStorageRemovable();
		}
		return true;
	}

	@TargetApi(8)
	public static File getExternalCacheDir(Context context) {
		if (SdkVersion.isFroyoOrLater()) {
			return context.getExternalCacheDir();
		}

		// Before API 8 the path is built by hand under external storage from the package name.
		final String cacheDir = "/Android/data/" + context.getPackageName() + "/cache/";
		return new File(Environment.getExternalStorageDirectory().getPath() + cacheDir);
	}

	@TargetApi(9)
	public static long getUsableSpace(File path) {
		if (SdkVersion.isGingerbreadOrLater()) {
			return path.getUsableSpace();
		}
		final StatFs stats;
		try {
			stats = new StatFs(path.getPath());
		} catch (Exception e) {
			Logger.e(e);
			// 10 bytes is below any realistic diskCacheSize, so initDiskCache will not open a disk
			// cache.
			return 10;   //参数小于磁盘缓存空间即可
		}

		return (long) stats.getBlockSize() * (long) stats.getAvailableBlocks();
	}

	public static RetainFragment findOrCreateRetainFragment(FragmentManager fm) {
		// The tag "ImageCache" lets later calls find the same fragment and the instance it holds.
		RetainFragment mRetainFragment = (RetainFragment) fm.findFragmentByTag("ImageCache");
		if (mRetainFragment == null) {
			mRetainFragment = new RetainFragment();
			if (!mRetainFragment.isAdded()) {
				// commitAllowingStateLoss lets this run even after the activity's state has been
				// saved.
				fm.beginTransaction().add(mRetainFragment, "ImageCache").commitAllowingStateLoss();
			}
			return mRetainFragment;
		}
		return mRetainFragment;
	}

	@Instrumented
	public static class RetainFragment extends Fragment {
		private Object mObject;

		@Override
		public void onCreate(Bundle savedInstanceState) {
			// Instrumentation trace calls wrap each lifecycle step; they do not change fragment
			// behaviour.
			ActivityInfo.startCreateFragment(this.getClass().getName());
			super.onCreate(savedInstanceState);

			// A retained instance survives activity recreation, which keeps mObject alive across
			// it.
			setRetainInstance(true);
			ActivityInfo.endCreateFragment(this.getClass().getName());
		}

		public void setObject(Object object) {
			mObject = object;
		}

		public Object getObject() {
			return mObject;
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

			return super.onCreateView(inflater, container, savedInstanceState);
		}

		@Override
		public void onPause() {
			ActivityInfo.pauseActivity(this.getClass().getName());
			super.onPause();

		}

		@Override
		public void onResume() {
			ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
			super.onResume();
			ActivityInfo.endResumeTrace(this.getClass().getName());
		}

		@Override
		public void onStart() {
			ActivityInfo.onStartTrace(this.getClass().getSimpleName());
			super.onStart();
			ActivityInfo.endStartTrace(this.getClass().getSimpleName());
		}

		@Override
		public void onStop() {
			super.onStop();
			ActivityInfo.stopActivity();

		}
	}

	public static class ImageCacheParams {
		public File diskCacheDir;
		/**
		 * Counted in the same kilobyte units as sizeOf, so 5120 is 5 MB; diskCacheSize is in
		 * bytes.
		 */
		public int memCacheSize = 1024 * 5;
		public int diskCacheSize = 1024 * 1024 * 10;
		public CompressFormat compressFormat =DEFAULT_COMPRESS_FORMAT;
		public int compressQuality = 100;
		public boolean memoryCacheEnabled = true;
		public boolean diskCacheEnabled = true;
		public boolean clearDiskCacheOnStart = false;
		public boolean initDiskCacheOnCreate = false;

		/**
		 * Create a set of image cache parameters that can be provided to
		 *
		 * @param context
		 *            A context to use.
		 * @param diskCacheDirectoryName
		 *            A unique subdirectory name that will be appended to the application cache directory. Usually "cache" or "images" is sufficient.
		 */
		public ImageCacheParams(Context context, String diskCacheDirectoryName) {
			diskCacheDir = getDiskCacheDir(context, diskCacheDirectoryName);
		}

		/**
		 * Creates a set of image cache parameters that can be provided to
		 *
		 * @param diskCacheDir
		 *            The directory to use for disk caching.
		 */
		public ImageCacheParams(File diskCacheDir) {
			this.diskCacheDir = diskCacheDir;
		}

		/**
		 * Sets the memory cache size based on a percentage of the max available VM memory. Eg. setting percent to 0.2 would set the memory cache to one fifth of the
		 * available memory. Leaves the size unchanged if percent is < 0.05 or > .8.
		 *
		 * @param percent
		 *            Percent of available app memory to use to size memory cache
		 */
		public void setMemCacheSizePercent(float percent) {
			// Applies only for 0.05 to 0.8 inclusive. For example, 0.25 with a 64 MB maxMemory
			// (67108864 bytes) gives 16777216 / 1024 = 16384 KB.
			if (!(percent < 0.05f) && !(percent > 0.8f)) {
				memCacheSize = Math.round(percent * Runtime.getRuntime().maxMemory() / 1024);
			}
		}
	}
}
