/*
 * An ImageView that rounds its corners by drawing itself into an offscreen bitmap, erasing a wedge
 * outside a quarter arc at each corner, then copying the bitmap to the real canvas. Corner sizes
 * come from XML attributes, or default to 5 dp each way when none are given. A positive uniform
 * width or height rounds all four corners alike; the per-corner values from XML or setRound apply
 * only when both are zero or less.
 */
package com.pingan.papd.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.pingan.papd.R;

/**
 * Imageview 控件只有部分四个地方要给圆角，其他地方不是圆角，提供圆角imageview
 */

public class SimpleRoundImageView extends ImageView {

    private static final int CORNER_SIZE = 5;

    /**
     * Uniform corner radii in pixels; while either one is positive, draw ignores the per-corner
     * values.
     */
    private int roundWidth = 0;
    private int roundHeight = 0;
    private int roundTopLeft = 0;
    private int roundTopRight = 0;
    private int roundBottomLeft = 0;
    private int roundBottomRight = 0;
    private Paint paint;
    private Paint paint2;

    public SimpleRoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public SimpleRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SimpleRoundImageView(Context context) {
        super(context);
        init(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.SimpleRoundImageView);
            // Attributes are read by their position in the styleable array, and each falls back to
            // the default passed in.
            roundWidth = a.getDimensionPixelSize(CORNER_SIZE, roundWidth);
            roundHeight = a.getDimensionPixelSize(2, roundHeight);
            roundBottomLeft = a.getDimensionPixelSize(0, roundBottomLeft);
            roundBottomRight = a.getDimensionPixelSize(1, roundBottomRight);
            roundTopRight = a.getDimensionPixelSize(4, roundTopRight);
            roundTopLeft = a.getDimensionPixelSize(3, roundHeight);
        } else {
            // Without attributes, 5 is scaled by screen density and truncated, so density 2.75
            // gives 13 pixels.
            roundWidth = (int) (CORNER_SIZE * context.getResources().getDisplayMetrics().density);
            roundHeight = (int) (CORNER_SIZE * context.getResources().getDisplayMetrics().density);
        }

        // Opaque paint with DST_OUT clears the destination wherever a path is filled, so each
        // corner path cuts a transparent hole.
        paint = new Paint();
        paint.setColor(0xFFFFFFFF);
        paint.setAntiAlias(true);
        PorterDuffXfermode pdf = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
        paint.setXfermode(pdf);

        paint2 = new Paint();
        paint2.setXfermode(null);

    }

    /**
     * Argument order is bottom-left, bottom-right, top-right, top-left.
     */
    public void setRound(int bl, int br, int tr, int tl) {
        roundBottomLeft = bl;
        roundBottomRight = br;
        roundTopLeft = tl;
        roundTopRight = tr;
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        // Drawing into a separate ARGB_8888 bitmap keeps the erasing to this view's own pixels;
        // the bitmap is recycled once it has been copied.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas2 = new Canvas(bitmap);
        super.draw(canvas2);
        if (roundWidth <= 0 && roundHeight <= 0) {
            if (roundTopLeft > 0)
                drawLiftUp(canvas2, roundTopLeft, roundTopLeft);
            if (roundTopRight > 0)
                drawRightUp(canvas2, roundTopRight, roundTopRight);
            if (roundBottomLeft > 0)
                drawLiftDown(canvas2, roundBottomLeft, roundBottomLeft);
            if (roundBottomRight > 0)
                drawRightDown(canvas2, roundBottomRight, roundBottomRight);
        } else {
            drawLiftUp(canvas2, roundHeight, roundWidth);
            drawRightUp(canvas2, roundHeight, roundWidth);
            drawLiftDown(canvas2, roundHeight, roundWidth);
            drawRightDown(canvas2, roundHeight, roundWidth);
        }
        canvas.drawBitmap(bitmap, 0, 0, paint2);
        bitmap.recycle();
    }

    /**
     * Fills the area between the square top-left corner and a quarter arc: from (0, h) up to the
     * corner, across to (w, 0), then counterclockwise along the oval in the box 2w by 2h back to
     * (0, h). With 15 for both, a 15 by 15 square minus its quarter circle is removed.
     */
    private void drawLiftUp(Canvas canvas, int roundHeight, int roundWidth) {
        Path path = new Path();
        path.moveTo(0, roundHeight);
        path.lineTo(0, 0);
        path.lineTo(roundWidth, 0);
        path.arcTo(new RectF(0, 0, roundWidth * 2, roundHeight * 2), -90, -90);
        path.close();
        canvas.drawPath(path, paint);
    }

    private void drawLiftDown(Canvas canvas, int roundHeight, int roundWidth) {
        Path path = new Path();
        path.moveTo(0, getHeight() - roundHeight);
        path.lineTo(0, getHeight());
        path.lineTo(roundWidth, getHeight());
        path.arcTo(new RectF(0, getHeight() - roundHeight * 2, 0 + roundWidth * 2, getHeight()),
                90,
                90);
        path.close();
        canvas.drawPath(path, paint);
    }

    /**
     * The same wedge at the bottom-right: the arc runs clockwise from the right edge at height
     * minus h to the bottom edge at width minus w.
     */
    private void drawRightDown(Canvas canvas, int roundHeight, int roundWidth) {
        Path path = new Path();
        path.moveTo(getWidth() - roundWidth, getHeight());
        path.lineTo(getWidth(), getHeight());
        path.lineTo(getWidth(), getHeight() - roundHeight);
        path.arcTo(new RectF(getWidth() - roundWidth * 2, getHeight() - roundHeight * 2,
                getWidth(), getHeight()), 0, 90);
        path.close();
        canvas.drawPath(path, paint);
    }

    private void drawRightUp(Canvas canvas, int roundHeight, int roundWidth) {
        Path path = new Path();
        path.moveTo(getWidth(), roundHeight);
        path.lineTo(getWidth(), 0);
        path.lineTo(getWidth() - roundWidth, 0);
        path.arcTo(new RectF(getWidth() - roundWidth * 2, 0, getWidth(), 0 + roundHeight * 2), -90,
                90);
        path.close();
        canvas.drawPath(path, paint);
    }
}
