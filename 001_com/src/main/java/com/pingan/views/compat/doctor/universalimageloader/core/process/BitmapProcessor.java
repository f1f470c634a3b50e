package com.pingan.views.compat.doctor.universalimageloader.core.process;

import android.graphics.Bitmap;

/**
 * 通用Bitmap处理器，对加载的图片进行处理.
 */
public interface BitmapProcessor {
	/** 返回一个处理过的图片 */
	Bitmap process(Bitmap bitmap);
}
