/*
 * Sizes chat image views from the screen width and rescales bitmaps to exact dimensions.
 * changImageHall fits two images side by side with three 10dp gaps and tags the view with its
 * "WxH" size. changView sizes a single image to a third of the screen width. zoomImg rescales a
 * bitmap through a Matrix. The three placeholder getters forward to the image loader's
 * ImageLoaderUtil.
 */
package com.pingan.papd.im.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;

import com.ixrovo.support.util.DisplayUtil;

public class ImImageViewUtil {
    public static final float HALL_SCALE = 1.5F;//宽高比
    // Edge of the square thumbnails the chat rows ask the file server for ("WxH").
    public static final int MAXWIDTH = 400;
    public static final int MAXHEIGHT = 300;

    /**
     * 对大厅聊天记录的图片进行宽高适配
     */
    public static void changImageHall(Context context, View imageView) {
        int margin = DisplayUtil.dpToPx(context, 10);//水平间距
        // With a 1080px screen and a 30px margin: w = (1080 - 90) / 2 = 495, and h = (int)(495 /
        // 1.5) = 330.
        int w = (DisplayUtil.getScreenWidth(context) - 3 * margin) / 2;//两张图,共三处间距
        int h = (int) (w / HALL_SCALE);
        ViewGroup.LayoutParams fl = imageView.getLayoutParams();
        fl.width = w;
        fl.height = h;
        String source = w + "x" + h;
        imageView.setLayoutParams(fl);
        // The tag carries the size as text, for example "495x330", so that later code can read it
        // back from the view.
        imageView.setTag(source);
    }

    /**
     * 按宽高比调整聊天图片的显示大小: 宽为屏幕的三分之一, 高按比例.
     */
    public static void changView(View imageView, float scale) {
        Context context = imageView.getContext();
        int w = DisplayUtil.getScreenWidth(context) / 3;
        // A scale of zero or less is treated as 1, so the view comes out square instead of
        // dividing by zero or by a negative ratio. For example, a 1080px screen gives w = 360, and
        // a scale of 1.5 gives h = 240.
        int h = (int) (w / (scale > 0 ? scale : 1.0F));
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        // A view that has no layout params yet gets new ones of the computed size, so that the
        // assignments below have an object to write to.
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(w, h);
        }
        lp.width = w;
        lp.height = h;
        imageView.setLayoutParams(lp);
    }

    public static Bitmap zoomImg(Bitmap bm, final int newWidth, final int newHeight, boolean recycle) {
        // 获得图片的宽高
        int width = bm.getWidth();
        int height = bm.getHeight();
        // 如果宽高自己合适等于新图的高宽直接返回原图
        if (width == newWidth && height == newHeight) {
            return bm;
        }
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
        // The source is recycled only when the caller asks for it and createBitmap returned a
        // different bitmap, so the bitmap handed back is never one that was just recycled.
        if (recycle && (newbm != bm)) bm.recycle();
        return newbm;
    }

    // Placeholders of the chat images: the app's image loader defaults.
    public static int getImageDefaultBG() {
        return com.nostra13.universalimageloader.utils.ImageLoaderUtil.getImageDefaultBG();
    }

    public static int getImageEmpty() {
        return com.nostra13.universalimageloader.utils.ImageLoaderUtil.getImageEmpty();
    }

    public static int getImageErrorBG() {
        return com.nostra13.universalimageloader.utils.ImageLoaderUtil.getImageErrorBG();
    }

}
