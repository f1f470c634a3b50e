/*
 * Declares one operation that turns the decoding details of an image into a Bitmap, failing with
 * an IOException.
 */
package com.pingan.views.compat.doctor.universalimageloader.core.decode;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.decode.ImageDecodingInfo;

import java.io.IOException;

/**
 * 基于ImageView(ImageViewAware)解码输入流为Bitmap
 */
public interface ImageDecoder {
	Bitmap decode(ImageDecodingInfo imageDecodingInfo) throws IOException;
}
