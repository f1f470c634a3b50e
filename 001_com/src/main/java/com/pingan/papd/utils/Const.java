/*
 * Static helpers: a check that a bitmap exists and is not recycled, short toasts from a string or
 * a resource id, a two-pass decode that subsamples an image file and crops its centered square,
 * and string truncation. The private constructor means no caller outside the class can create an
 * instance.
 */
package com.pingan.papd.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.welvilio.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.welvilio.agent.android.instrumentation.Instrumented;

@Instrumented
public class Const {

	public static final String TAG = "Const";
	private static Const instance = null;

	public static boolean isBitmapValid(Bitmap bitmap) {
		return bitmap != null && !bitmap.isRecycled();

	}

	private Const() {
	}

	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();

	}

	public static void showToastResId(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();

	}

	/**
	 * 基于目标尺寸解码并center crop图片
	 * 
	 * @return Bitmap if succeed, otherwise null
	 */
	public static Bitmap decodeCenterCroppedBitmap(final String filepath,
			final int destWidth, final int destHeight) {
		final BitmapFactory.Options decodeOpts = new BitmapFactory.Options();
		// The first pass only fills outWidth and outHeight and allocates no pixels, so the sample
		// size can be picked before any memory is spent.
		decodeOpts.inJustDecodeBounds = true;
		decodeOpts.inPreferredConfig = Bitmap.Config.ARGB_8888;
		BitmapFactoryInstrumentation.decodeFile(filepath, decodeOpts);
		final int sourceWidth = decodeOpts.outWidth;
		final int sourceHeight = decodeOpts.outHeight;

		float inSampleSizeW = 0;
		float inSampleSizeH = 0;
		// The sample size is the larger ratio, cut to an int. For example, a 4000x3000 source with
		// a 1000x1000 target gives 4.0 and 3.0, so inSampleSize is 4. If neither side exceeds the
		// target, both stay 0, which BitmapFactory treats as no subsampling.
		if (sourceWidth > destWidth || sourceHeight > destHeight) {
			inSampleSizeW = (float) sourceWidth / destWidth;
			inSampleSizeH = (float) sourceHeight / destHeight;
		}
		decodeOpts.inJustDecodeBounds = false;
		decodeOpts.inSampleSize = (int) Math.max(inSampleSizeW, inSampleSizeH);
		Bitmap srcBitmap = BitmapFactoryInstrumentation.decodeFile(filepath, decodeOpts);
		if (srcBitmap == null) { // decode failed
			return null;
		}
		int dstX = 0;
		int dstY = 0;
		int dstWidth = srcBitmap.getWidth();
		int dstHeight = srcBitmap.getHeight();
		// This crops to a centered square of the shorter side, not to the target size. For
		// example, a 1000x750 decode gives dstX 125 and a 750x750 crop.
		if (dstWidth > dstHeight) {
			dstX = (dstWidth - dstHeight) / 2;
			dstWidth = dstHeight;
		} else if (dstWidth < dstHeight) {
			dstY = (dstHeight - dstWidth) / 2;
			dstHeight = dstWidth;
		}

		final Bitmap resultBitmap = Bitmap.createBitmap(srcBitmap, dstX, dstY, dstWidth, dstHeight);
		// createBitmap can hand back the source itself when the crop covers the whole bitmap, as
		// with an already square decode, so the source is recycled only when a new bitmap was
		// made.
		if (srcBitmap != resultBitmap) {
			srcBitmap.recycle();
			srcBitmap = null;
		}
		return resultBitmap;
	}

	/**
	 * Cuts by char count. A null string returns null, and a string no longer than length comes
	 * back unchanged. A negative length makes substring throw StringIndexOutOfBoundsException.
	 */
	public static String truncate(String str, int length) {

		if (null == str) {
			return null;
		}

		if (str.length() <= length) {
			return str;
		}

		return str.substring(0, length);
	}

}
