/*
 * Sizes an ImageView to keep a bitmap's aspect ratio, and can draw a border around it. Settings
 * come from XML attributes through initData, or from the programmatic constructor. onMeasure uses
 * them: when scale is 0 it takes the bitmap's own width-to-height ratio, otherwise scale is used
 * as width divided by height. fullHeight and fullWidth choose which side is matched to the space
 * available. onDraw strokes a rectangle borderWidth pixels wide whenever that width is nonzero.
 */
package com.pingan.papd.ui.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources.Theme;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.pingan.papd.R;

import org.fentanex.util.AndroidUtil;

@SuppressLint("DrawAllocation")
public class AutoImageView extends ImageView {

    private boolean fullWidth = false;// 是否按照屏幕宽度显示
    private boolean fullHeight = false;// 是否按照屏幕高度显示
    /**
     * A value of 0 means the bitmap's own ratio is used instead.
     */
    private float scale = 0;// 伸缩比例
    private int borderWidth = 0;

    public AutoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData(context, attrs);
    }

    public AutoImageView(Context context, AttributeSet attrs, int defstyle) {
        super(context, attrs, defstyle);
        initData(context, attrs);
    }

    public AutoImageView(Context context, boolean fullWidth, boolean fullHeight, float scale, int borderWidth) {
        super(context);
        this.fullWidth = fullWidth;
        this.fullHeight = fullHeight;
        this.scale = scale;
        this.borderWidth = borderWidth;
    }

    /**
     * Null attrs keep the field defaults. The styleable array is looked up by name at run time,
     * and indices 0 to 3 are read as borderWidth, fullHeight, fullWidth and scale.
     */
    private void initData(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }

        Theme theme = context.getTheme();
        int[] resourceDeclareStyleable = AndroidUtil.getResourceDeclareStyleableIntArray(context, "AutoImageView");
        TypedArray ta = theme.obtainStyledAttributes(attrs, resourceDeclareStyleable, 0, 0);
        scale = ta.getFloat(3, 0);
        fullWidth = ta.getBoolean(2, false);
        fullHeight = ta.getBoolean(1, false);
        borderWidth = ta.getDimensionPixelSize(0, 0);
        ta.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if(this.borderWidth == 0) {
            return;
        }

        // Pulling the bottom and right edges in by one pixel keeps the far sides of the rectangle
        // on drawn pixels, since those bounds are exclusive.
        Rect r = canvas.getClipBounds();
        r.bottom = r.bottom - 1;
        r.right = r.right - 1;
        Paint paint = new Paint();
        paint.setColor(getResources().getColor(R.color.view));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderWidth);
        canvas.drawRect(r, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //设置等比例显示
        Drawable d = getDrawable();
        boolean isBitmap = (d != null && d instanceof BitmapDrawable);
        // A missing drawable or a non-bitmap drawable falls back to the default ImageView
        // measurement.
        if (!isBitmap) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        Bitmap b = ((BitmapDrawable) d).getBitmap();
        // FIT_XY stretches the bitmap to whatever box is measured below, so the ratio logic alone
        // decides its final shape.
        this.setScaleType(ScaleType.FIT_XY);

        if (b != null) {
            int height = MeasureSpec.getSize(heightMeasureSpec);
            int width = MeasureSpec.getSize(widthMeasureSpec);

            int imageWidth = b.getWidth();
            int imageHeight = b.getHeight();
            float ratio = (float) imageWidth / (float) imageHeight;

            if (scale == 0) {
                if (fullHeight) {
                    matchHeight(ratio, height, width);
                } else if (fullWidth) {
                    matchWidth(ratio, height, width);
                } else if (width > imageWidth && height > imageHeight) {
                    // When both available sizes exceed the bitmap, it keeps its natural width
                    // rather than being enlarged: a 100x50 bitmap in a 300x300 space measures
                    // 100x50.
                    setMeasuredDimension(imageWidth, (int) (imageWidth / ratio));
                } else {
                    // Otherwise the available width is used and the height follows the ratio: 200
                    // wide with ratio 2.0 gives 200x100, with no check against the available
                    // height.
                    setMeasuredDimension(width, (int) (width / ratio));
                }

                return;
            }

            if (fullWidth) {
                // Fits the width unless the derived height overflows. With width 300, height 100
                // and scale 2, the derived height 150 exceeds 100, so the view measures 200x100.
                if ((int) (width / scale) > height) {
                    setMeasuredDimension((int) (height * scale), height);
                } else {
                    setMeasuredDimension(width, (int) (width / scale));
                }
            } else if (fullHeight) {
                // With height 200, width 300 and scale 2, the derived width 400 exceeds 300, so
                // the width wins and the view measures 300x150.
                if ((int) (height * scale) > width) {
                    setMeasuredDimension(width, (int) (width / scale));
                } else {
                    setMeasuredDimension((int) (height * scale), height);
                }
            } else {
                if (width > imageWidth && height > imageHeight) {
                    setMeasuredDimension(imageWidth, (int) (imageWidth / scale));
                } else {
                    setMeasuredDimension(width, (int) (width / scale));
                }
            }
        }
    }

    /**
     * With ratio 2, height 100 and width 150, the implied width 200 overflows, so the view
     * measures 150x75.
     */
    private void matchHeight(float ratio, int height, int width) {
        int w = (int) (height * ratio);
        if (width >= w) {
            setMeasuredDimension(w, height);
        } else {
            setMeasuredDimension(width, (int) (width / ratio));
        }
    }

    /**
     * With ratio 2, width 300 and height 100, the implied height 150 overflows, so the view
     * measures 200x100.
     */
    private void matchWidth(float ratio, int height, int width) {
        int h = (int) (width / ratio);
        if (height >= h) {
            setMeasuredDimension(width, h);
        } else {
            setMeasuredDimension((int) (height * ratio), height);
        }
    }
}
