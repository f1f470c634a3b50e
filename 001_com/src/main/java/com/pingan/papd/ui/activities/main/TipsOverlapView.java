/*
 * Draws a full-screen dimmed overlay with a round window and a coloured ring near the bottom-right
 * corner, to spotlight an on-screen button. Each layout pass rebuilds three bitmaps from the view
 * size and a 56dp radius. Each draw combines them in an offscreen layer: first the dark
 * background, then a circle erased with DST_OUT at maskAlpha strength, then the ring on top.
 */
package com.pingan.papd.ui.activities.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.ixrovo.support.util.DisplayUtil;

/** 虚拟按钮引导高亮显示View */
public class TipsOverlapView extends View {

    /**
     * Shared draw paint, created in initPaints during layout, so it is null until the first
     * onLayout.
     */
    private Paint paint;
    /** 需要绘制的图片: 背景, 挖洞圆, 圆环 */
    private Bitmap backgroundBitmap, holeBitmap, ringBitmap;
    private Context context;
    /** 自定义View宽高 */
    private int viewWidth, viewHeight;
    /** 挖去圆与圆环图的半径 */
    private int radius;
    /**
     * Ring stroke colour; it is read only when onLayout builds ringBitmap, so a change shows after
     * the next layout.
     */
    private int arcColor;
    /** 挖洞圆的透明度(0-255) */
    private int maskAlpha;

    /**
     * Porter-Duff modes swapped on the single paint between the three draw steps.
     */
    private PorterDuffXfermode srcXfermode, dstOutXfermode, srcOverXfermode;

    public int getMaskAlpha() {
        return maskAlpha;
    }

    /**
     * Read on every onDraw, but this setter does not invalidate, so the new value shows on the
     * next redraw; 0 leaves the background untouched and 255 clears the circle fully.
     */
    public void setMaskAlpha(int alpha) {
        this.maskAlpha = alpha;
    }

    public void setArcColor(int color) {
        this.arcColor = color;
    }

    public TipsOverlapView(Context context) {
        this(context, null);
    }

    public TipsOverlapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view gives itself match-parent size so the overlay covers its whole parent.
        ViewGroup.LayoutParams lpMatchParent = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        setLayoutParams(lpMatchParent);

        this.context = context;
        // Starts at 0, so no hole is cut until a caller raises it.
        maskAlpha = 0;
        // Radius of 56dp, which makes the hole and ring bitmaps 3 × radius, or 168dp, square.
        radius = DisplayUtil.dpToPx(context, 56.0F);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Each bitmap is checked first, so a second detach or a view that was never laid out does
        // not recycle twice or hit null.
        if (null != backgroundBitmap && !backgroundBitmap.isRecycled()) {
            backgroundBitmap.recycle();
        }
        if (null != holeBitmap && !holeBitmap.isRecycled()) {
            holeBitmap.recycle();
        }
        if (null != ringBitmap && !ringBitmap.isRecycled()) {
            ringBitmap.recycle();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Size is read here because width and height are only known after layout, and all three
        // bitmaps depend on it.
        viewWidth = getWidth();
        viewHeight = getHeight();
        createBackground();
        createHoleAndRing();
        // Paints and modes are recreated on every layout pass.
        initPaints();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawing into an offscreen layer makes DST_OUT erase only the background drawn in this
        // layer, not whatever lies beneath the view.
        canvas.saveLayer(0, 0, viewWidth, viewHeight, null, Canvas.ALL_SAVE_FLAG);

        //1. 画底层的半透明黑色背景
        paint.setAlpha(160);
        // SRC at alpha 160 writes the opaque black bitmap into the empty layer at about 63%
        // opacity.
        paint.setXfermode(srcXfermode);
        canvas.drawBitmap(backgroundBitmap, 0, 0, paint);

        //2. 用dst_out在右下角挖出透明圆
        paint.setXfermode(dstOutXfermode);
        // DST_OUT keeps the destination scaled by one minus the source alpha; with maskAlpha 128,
        // the circle's 160 alpha drops to about 160 × (1 − 128/255) ≈ 80.
        paint.setAlpha(maskAlpha);
        // An offset of 3 × radius from each edge pins the square bitmap to the view's bottom-right
        // corner, the same spot as the ring below.
        canvas.drawBitmap(holeBitmap, viewWidth - radius * 3, viewHeight - radius * 3, paint);

        //3. 用src_over在挖出的圆上画圆环
        paint.setXfermode(srcOverXfermode);
        // Alpha is reset to full so the ring keeps its own colour alpha whatever maskAlpha is.
        paint.setAlpha(0xff);
        canvas.drawBitmap(ringBitmap, viewWidth - radius * 3, viewHeight - radius * 3, paint);
    }


    /**
     * 生成边长为3 * radius的正方形挖洞圆图和圆环图, 圆心位于右下角附近
     */
    private void createHoleAndRing() {
        // Worked example: with a 56dp radius the square is 168dp and the centre lies at (123dp,
        // 136dp), which is 45dp from the right and 32dp from the bottom of the view, so the circle
        // runs past both edges and is clipped there.
        int width = radius * 3;
        int height = radius * 3;
        final float cx = width - DisplayUtil.dpToPx(context, 45.0F);
        final float cy = height - DisplayUtil.dpToPx(context, 32.0F);

        // The hole only matters through its alpha; the opaque black fill lets DST_OUT erase fully
        // under it when the paint alpha is 255.
        holeBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(holeBitmap);
        Paint paint = new Paint();
        paint.setColor(0xff000000);
        paint.setAntiAlias(true);
        canvas.drawCircle(cx, cy, radius, paint);

        ringBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        canvas = new Canvas(ringBitmap);
        paint = new Paint();
        paint.setColor(arcColor);
        paint.setAntiAlias(true);
        // STROKE draws only the outline, and the 4dp stroke is centred on the radius, so the ring
        // straddles the edge of the hole.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(DisplayUtil.dpToPx(context, 4.0F));
        canvas.drawCircle(cx, cy, radius, paint);
    }

    private void createBackground() {
        // Full-view opaque black; its opacity is lowered only at draw time, through the paint
        // alpha.
        backgroundBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(backgroundBitmap);
        Paint paint = new Paint();
        paint.setColor(0xff000000);
        canvas.drawRect(new RectF(0, 0, viewWidth, viewHeight), paint);
    }

    private void initPaints() {
        paint = new Paint();
        // Bitmaps are drawn unscaled at whole positions, so filtering is turned off.
        paint.setFilterBitmap(false);
        srcXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC);
        dstOutXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
        srcOverXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER);
    }

}
