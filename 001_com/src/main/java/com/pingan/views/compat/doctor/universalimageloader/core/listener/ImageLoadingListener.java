package com.pingan.views.compat.doctor.universalimageloader.core.listener;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;

/**
 * ImageLoader加载图片的监听器,通过它可以得到图片加载的状态以及绘制结局
 */
public interface ImageLoadingListener {
	/**
	 * ImageLoader开始下载图片/或者从内存,磁盘缓存中取出找到图片，会调用
	 *
	 * @param imageUri
	 *            图片的URI
	 * @param view
	 *            显示图片的view
	 */
	void onLoadingStarted(String imageUri, View view);

	/**
	 * 加载图片失败会调用
	 *
	 * @param imageUri
	 *            图片的URI
	 * @param view
	 *            显示的图片的view
	 * @param failReason
	 *            由FailReason表示的失败的原因
	 */
	void onLoadingFailed(String imageUri, View view, FailReason failReason);

	/**
	 * 加载完成
	 *
	 * @param imageUri
	 *            图片URI
	 * @param view
	 *            用来显示图片的view
	 * @param loadedImage
	 *            加载完成的图片。可能为空
	 */
	void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);

	/**
	 * Cancellation callback. It receives the same URI and view as the other callbacks for that
	 * load.
	 */
	void onLoadingCancelled(String imageUri, View view);
}
