/*
 * Receives progress reports for one image load as current and total counts, along with its URI and
 * view.
 */
package com.pingan.views.compat.doctor.universalimageloader.core.listener;

import android.view.View;

/**
 * 用来监听ImageLoader加载一个图片进展，
 */
public interface ImageLoadingProgressListener {
	void onProgressUpdate(String imageUri, View view, int current, int total);
}
