/*
 * Displays a bitmap by handing it straight to the target image aware. It adds no animation or
 * transform, whatever the image's source.
 */
package com.pingan.views.compat.doctor.universalimageloader.core.display;

import android.graphics.Bitmap;

import com.pingan.views.compat.doctor.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public final class SimpleBitmapDisplayer implements BitmapDisplayer {
	@Override
	public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
		imageAware.setImageBitmap(bitmap);
	}
}
