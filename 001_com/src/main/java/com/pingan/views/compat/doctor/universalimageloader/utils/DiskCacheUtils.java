/*
 * Looks up an image URI in a disk cache and either returns its file or deletes it. A missing cache
 * entry and an entry whose file is gone are treated alike.
 */
package com.pingan.views.compat.doctor.universalimageloader.utils;

import com.nostra13.universalimageloader.cache.disc.DiskCache;

import java.io.File;

public final class DiskCacheUtils {
    private DiskCacheUtils() {
    }

    /**
     * 返回文件通过URI在磁盘缓存中
     *
     * @param imageUri
     *            图片的uri
     * @param diskCache
     *            磁盘缓存
     */
    public static File findInCache(String imageUri, DiskCache diskCache) {
	File image = diskCache.get(imageUri);
	// Returns null both when the cache has no entry and when the file no longer exists, so callers
	// need to test only for null.
	return image != null && image.exists() ? image : null;
    }

    /**
     * 通过uri在磁盘中移除掉图片
     *
     * @param imageUri
     *            图片的uri
     * @param diskCache
     *            磁盘缓存
     */
    public static boolean removeFromCache(String imageUri, DiskCache diskCache) {
	File image = diskCache.get(imageUri);
	// Short-circuits, so delete is tried only for an existing file; false means no entry, no file,
	// or a delete that failed.
	return image != null && image.exists() && image.delete();
    }
}
