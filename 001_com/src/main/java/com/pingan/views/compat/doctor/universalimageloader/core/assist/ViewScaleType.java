package com.pingan.views.compat.doctor.universalimageloader.core.assist;

import android.widget.ImageView;

/**
 * 告诉ImageViewAware或者ImageLoader来使图片匹配view的大小
 */
public enum ViewScaleType {
	/**
	 * 内联显示 {@link ImageView}. Source image will be resized and keep aspect ratio.
	 */
	FIT_INSIDE,
	/**
	 * Crops source image (cutting by sides to match the ratio of target {@link ImageView}) hence image fits width and
	 * height of target View completely.
	 */
	CROP;
	
	/** Defines view scale type by {@link ImageView}, that loads image to */
	public static ViewScaleType fromImageView(ImageView imageView) {
		// MATRIX, CENTER and any unlisted scale type fall back to CROP. FIT_XY counts as
		// FIT_INSIDE even though it stretches. imageView must not be null.
		switch(imageView.getScaleType()){
		case FIT_CENTER: 
		case FIT_XY:
		case FIT_START:
		case FIT_END:
		case CENTER_INSIDE:
			return FIT_INSIDE;
		case MATRIX: 
		case CENTER: 
		case CENTER_CROP:
		default:
			return CROP;
		}
	}
}
