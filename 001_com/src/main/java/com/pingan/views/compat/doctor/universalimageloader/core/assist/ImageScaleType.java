package com.pingan.views.compat.doctor.universalimageloader.core.assist;

/**
 * Describes how image should be scaled to appropriate to the target
 * view.<br /><br />
 * <p/>
 * 告诉ImageLoader如何去缩放图片使其适合当前的view
 */
public enum ImageScaleType {
	/**
	 * 使ImageLoader保持原始图片大小<br />Do not scale image
	 */
	NONE,
	/**
	 * Only complies that image dimensions should be power-of-two (
	 * <b>2<sup>n</sup></b> times less/larger than original image) to reduce
	 * amount of consumed memory.
	 */
	NONE_SAFE,
	/**
	 * 通过设置sample值来缩放图片，sample值为2的幂
	 * <br /> <br/> Actually <b>sample size = 2<sup>n</sup> value</b>.
	 */
	IN_SAMPLE_POWER_OF_2,
	/**
	 * 这个选项使ImageLoader使用int类型的sample数来解码图片
	 */
	IN_SAMPLE_INT,
	/**
	 * Image will be scaled in order image fit into certain area
	 * (width/height).
	 */
	EXACTLY,
	/**
	 * Image will be scaled and stretched in order image fill certain area
	 * (width/height). Image aspect ratio will be preserved.
	 */
	EXACTLY_STRETCHED;
}
