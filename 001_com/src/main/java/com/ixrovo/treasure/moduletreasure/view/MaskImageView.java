/*
 * Draws its image multiplied by a mask drawable given through the mask XML attribute, instead of
 * drawing the plain image. onSizeChanged records the view size and clears the cached result.
 * onDraw then builds the masked bitmap lazily with createMaskedBitmap, which converts both
 * drawables to bitmaps, fits each inside the view keeping its aspect ratio, centers them, and
 * draws the mask first and then the image in MULTIPLY mode. When either drawable cannot be
 * converted, the view draws as a normal ImageView.
 */
package com.ixrovo.treasure.moduletreasure.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ixrovo.treasure.moduletreasure.R;

/**
 * 将图片与mask图层相乘后绘制
 */
public class MaskImageView extends ImageView {

    /**
     * Read only from the XML attribute in the three-argument constructor; a view built with just a
     * Context keeps this null and always draws unmasked.
     */
    private Drawable maskDrawable;

    private int viewWidth;
    private int viewHeight;

    private Bitmap sourceBitmap;
    private Bitmap maskBitmap;
    private Bitmap maskedBitmap;
    private Drawable maskedDrawable;

    public MaskImageView(Context context) {
        super(context);
    }

    public MaskImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaskImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MaskImageView, 0, 0);
        if (ta != null) {
            maskDrawable = ta.getDrawable(R.styleable.MaskImageView_mask);
            ta.recycle();
        }
    }

    /**
     * Returns null when the image or the mask is neither a BitmapDrawable nor a ColorDrawable, and
     * onDraw then falls back to plain drawing. The mask is drawn first so it becomes the
     * destination, and MULTIPLY then multiplies the image's color and alpha with it, so wherever
     * the mask is transparent the result is transparent too.
     */
    private Bitmap createMaskedBitmap() {
        sourceBitmap = drawableToBitmap(getDrawable());
        maskBitmap = drawableToBitmap(maskDrawable);
        if (maskBitmap == null || sourceBitmap == null) {
            return null;
        }
        Bitmap scaledMaskBitmap = scaleBitmap(maskBitmap, viewWidth, viewHeight);
        Bitmap scaledSourceBitmap = scaleBitmap(sourceBitmap, viewWidth, viewHeight);
        if (scaledMaskBitmap == null || scaledSourceBitmap == null) {
            return null;
        }
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // The result has exactly the view's size, which is what lets onDraw place it at the
        // origin.
        Bitmap bitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Centering: a 100x50 scaled bitmap in a 100x100 view lands at (0, 25), and the uncovered
        // bands stay transparent.
        canvas.drawBitmap(scaledMaskBitmap, (viewWidth - scaledMaskBitmap.getWidth()) / 2,
                (viewHeight - scaledMaskBitmap.getHeight()) / 2, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
        canvas.drawBitmap(scaledSourceBitmap, (viewWidth - scaledSourceBitmap.getWidth()) / 2,
                (viewHeight - scaledSourceBitmap.getHeight()) / 2, paint);
        return bitmap;
    }

    /**
     * Fits the bitmap inside the target while keeping its ratio, so the relatively larger side
     * matches the target exactly. Example: 200x100 into 100x100 gives ratios 2 and 1, so the width
     * branch scales by 0.5 to 100x50; 50x100 into 100x100 takes the height branch and stays
     * 50x100.
     */
    private Bitmap scaleBitmap(Bitmap bitmap, float targetWidth, float targetHeight) {
        if (bitmap == null) {
            return null;
        }
        float bitmapRatio = bitmap.getWidth() / (float) bitmap.getHeight();
        float targetRatio = targetWidth / targetHeight;
        if (bitmapRatio < targetRatio) {
            float scaleRatio = targetHeight / (float) bitmap.getHeight();
            return Bitmap.createScaledBitmap(bitmap, (int) (scaleRatio * bitmap.getWidth())
                    , (int) targetHeight, false);
        } else {
            float scaleRatio = targetWidth / (float) bitmap.getWidth();
            return Bitmap.createScaledBitmap(bitmap, (int) targetWidth
                    , (int) (scaleRatio * bitmap.getHeight()), false);
        }
    }

    private Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        } else if (drawable instanceof ColorDrawable) {
            // A ColorDrawable has no pixels of its own, so it is painted into a tiny 2x2 bitmap
            // that scaleBitmap later stretches to the view size; this bitmap has no alpha channel.
            Bitmap bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } else {
            // Any other drawable type, and null, yields null.
            return null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // maskedBitmap is assigned only here. It is rebuilt when the image changes or after a
        // resize. While creation returns null, it is retried on every draw.
        if (maskedBitmap == null || maskedDrawable != getDrawable()) {
            maskedDrawable = getDrawable();
            maskedBitmap = createMaskedBitmap();
        }
        if (maskedBitmap == null) {
            super.onDraw(canvas);
        } else {
            // The cached bitmap already has the view's size, so it is drawn at the origin without
            // further scaling, and the ImageView scale type plays no part on this path.
            canvas.drawBitmap(maskedBitmap, 0, 0, null);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Stored for createMaskedBitmap, which runs lazily on the next draw.
        viewWidth = w;
        viewHeight = h;
        maskedBitmap = null;
    }
}
