/*
 * Names where a loaded image came from: network, disk cache or memory cache.
 */
package com.pingan.views.compat.doctor.universalimageloader.core.assist;

/**加载图片的来源
 */
public enum LoadedFrom {
	NETWORK, DISC_CACHE, MEMORY_CACHE
}
