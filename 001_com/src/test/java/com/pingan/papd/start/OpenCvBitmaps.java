package com.pingan.papd.start;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The part of OpenCV's native library that only its Android build holds, which Debian's build
 * (the phone's OpenCV here) lacks: {@code Utils.matToBitmap}, a Mat of 8-bit RGBA, RGB or grey
 * pixels copied into an ARGB_8888 bitmap of its size. A test that uses it lists it among its
 * shadows with {@code instrumentedPackages = "org.opencv.android.Utils"}.
 */
@Implements(className = "org.opencv.android.Utils", isInAndroidSdk = false)
public class OpenCvBitmaps {

    @Implementation
    public static void matToBitmap(Mat mat, Bitmap bitmap, boolean premultiplyAlpha) {
        if (mat == null || bitmap == null) {
            throw new IllegalArgumentException(mat == null ? "mat == null" : "bmp == null");
        }
        int width = mat.cols();
        int height = mat.rows();
        int channels = CvType.channels(mat.type());
        if (bitmap.getWidth() != width || bitmap.getHeight() != height || CvType.depth(mat.type()) != CvType.CV_8U
                || (channels != 1 && channels != 3 && channels != 4)) {
            throw new IllegalArgumentException("the mat and the bitmap differ in size or kind");
        }
        byte[] pixels = new byte[width * height * channels];
        mat.get(0, 0, pixels);
        int[] argb = new int[width * height];
        for (int i = 0; i < argb.length; i++) {
            int p = i * channels;
            int r = pixels[p] & 0xff;
            int g = channels == 1 ? r : pixels[p + 1] & 0xff;
            int b = channels == 1 ? r : pixels[p + 2] & 0xff;
            int a = channels == 4 ? pixels[p + 3] & 0xff : 255;
            argb[i] = Color.argb(a, r, g, b);
        }
        bitmap.setPixels(argb, 0, width, 0, 0, width, height);
    }
}
