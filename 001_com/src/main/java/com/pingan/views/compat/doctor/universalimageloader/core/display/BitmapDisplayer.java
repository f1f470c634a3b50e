package com.pingan.views.compat.doctor.universalimageloader.core.display;

import android.graphics.Bitmap;

import com.pingan.views.compat.doctor.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * 用于显示Bitmap-画布(ImageAware).<br/ >
 * 这个接口定义一种技术上的渲染方法-等同于"朝一个特定的显示视图上发送特定的图片".
 */
public interface BitmapDisplayer {
	/**
	 * 显示bitmap在{@link ImageAware}.
	 */
	void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom);
}
