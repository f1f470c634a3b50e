/*
 * An ImageView that shows a picture under a fixed, centred crop frame and lets the user
 * pinch-zoom, drag and rotate the picture. Every placement change goes through drawMatrix: the fit
 * at layout time, the gesture callbacks and rotate() each post-multiply it. checkMatrixBounds then
 * enlarges and shifts the image so that it covers cropRect, and applies the result with
 * setImageMatrix. cropRect is rebuilt on every onDraw from the size set by setCropSize, so the
 * covering rule applies only after the first draw. getImageStatus reports the frame as fractions
 * of the displayed image plus the total rotation.
 */
package com.pingan.anydoor.sdk.common.crop.photoview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.pingan.anydoor.sdk.common.crop.photoview.gestures.GestureDetector;
import com.pingan.anydoor.sdk.common.crop.photoview.gestures.GestureDetectorFactory;
import com.pingan.anydoor.sdk.common.crop.photoview.gestures.OnGestureListener;

public class PhotoView extends ImageView implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Receives every touch event from onTouchEvent and calls back into the listener built in init.
     */
    private GestureDetector gestureDetector;
    private Paint borderPaint = new Paint();
    /**
     * Holds the frame in view coordinates. It is null until the first onDraw; checkMatrixBounds
     * then skips clamping, while getImageStatus dereferences it, so call that method only after a
     * draw.
     */
    private RectF cropRect;

    // 裁剪框宽高
    private int cropWidth;
    /**
     * Both sizes stay 0 until setCropSize runs, and until then onDraw builds a zero-size frame at
     * the view centre.
     */
    private int cropHeight;

    /**
     * Maps the drawable into view coordinates. onGlobalLayout replaces it, so each layout pass
     * drops any zoom, drag or rotation.
     */
    private Matrix drawMatrix = new Matrix();

    /**
     * Sets the lower zoom bound for pinching; the upper bound is the literal 8 in onScale.
     */
    private float minScale = .1f;

    /**
     * Holds the sum of all angles passed to rotate without wrapping, so two 270-degree calls give
     * 540.
     */
    private float rotation = 0;

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PhotoView(Context context) {
        this(context, null);
        init();
    }

    private void init() {
        // ImageView applies the image matrix only in MATRIX scale type.
        super.setScaleType(ScaleType.MATRIX);
        if (Build.VERSION.SDK_INT <= 15) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(Color.parseColor("#AAFFFFFF"));
        borderPaint.setStrokeWidth(dipToPx(1));
        borderPaint.setStyle(Paint.Style.STROKE);
        gestureDetector = GestureDetectorFactory.create(getContext(), new OnGestureListener() {
            @Override
            public void onScale(float scaleFactor, float focusX, float focusY) {
                if(getDrawable() == null){
                    return;
                }
                float currentScale = getScale(drawMatrix);
                // A pinch is ignored when it pushes past a bound, e.g. at a scale of 8 a factor of
                // 1.1 does nothing.
                if ((currentScale < 8 && scaleFactor > 1) || (currentScale > minScale && scaleFactor < 1)) {
                    if (scaleFactor * currentScale < minScale) {
                        scaleFactor = minScale / currentScale;
                    }
                    // This clamps the step so the result stays within [minScale, 8]; e.g. a
                    // current scale of 7 with a factor of 1.5 becomes 8/7 ≈ 1.143.
                    if (scaleFactor * currentScale > 8) {
                        scaleFactor = 8 / currentScale;
                    }
                    // Scaling about the focus point keeps the pinch centre fixed on screen.
                    drawMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
                    // Afterwards the image may be enlarged again to cover the frame, so the real
                    // minimum is often above minScale.
                    checkMatrixBounds();
                }
            }

            @Override
            public void onFling(float startX, float startY, float velocityX, float velocityY) {
            }

            @Override
            public void onDrag(float dx, float dy) {
                if (gestureDetector.isScaling()) {
                    return; // Do not drag if we are already scaling
                }
                drawMatrix.postTranslate(dx, dy);
                checkMatrixBounds();
            }
        });
    }

    /**
     * Maps the intrinsic bounds through drawMatrix, giving the axis-aligned bounding box of the
     * image on screen. After a rotation this box is larger than the picture. With no drawable the
     * result is an empty rect.
     */
    private RectF getDisplayRect() {
        RectF rect = new RectF();
        Drawable d = getDrawable();
        if (d != null) {
            rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            drawMatrix.mapRect(rect);
        }
        return rect;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        // Starts from an identity matrix, which is why rotation is reset below.
        drawMatrix = new Matrix();
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        int drawableWidth = d.getIntrinsicWidth();
        int drawableHeight = d.getIntrinsicHeight();
        // The fit only shrinks: for a 2000x1000 image in a 1000x1500 view the ratio is 0.5. If
        // both sides overflow, the smaller of the two ratios wins, and an image smaller than the
        // view keeps a ratio of 1.
        float ratio = 1;
        if (drawableWidth > viewWidth) {
            ratio = (viewWidth * 1.0f) / drawableWidth;
        }
        if (drawableHeight > viewHeight) {
            ratio = (viewHeight * 1.0f) / drawableHeight;
        }
        if (drawableWidth > viewWidth && drawableHeight > viewHeight) {
            ratio = Math.min((viewWidth * 1.0f) / drawableWidth, (viewHeight * 1.0f) / drawableHeight);
        }
        // The integer division truncates odd differences; a 2000-wide image in a 1000-wide view
        // moves by -500.
        drawMatrix.postTranslate((viewWidth - drawableWidth) / 2, (viewHeight - drawableHeight) / 2);
        drawMatrix.postScale(ratio, ratio, this.getWidth() / 2, this.getHeight() / 2);
        // The enlargement in checkMatrixBounds scales about the origin and can push the image
        // off-centre, so the centre is corrected afterwards.
        checkMatrixBounds();
        // Center the image in the view
        RectF rect = getDisplayRect();
        float cx = this.getWidth() / 2f;
        float cy = this.getHeight() / 2f;
        if (cx != rect.centerX() || cy != rect.centerY()) {
            drawMatrix.postTranslate(cx - rect.centerX(), cy - rect.centerY());
        }
        // This call also pushes the final matrix to the view through setImageMatrix.
        checkMatrixBounds();

        rotation = 0;
    }

    /**
     * Re-centres the image before turning it about the view centre. Only the step is wrapped, so
     * 450 rotates by 90, while rotation still grows by 450.
     */
    public void rotate(float angle) {
        this.rotation += angle;
        RectF rect = getDisplayRect();
        float cx = this.getWidth() / 2f;
        float cy = this.getHeight() / 2f;
        if (cx != rect.centerX() || cy != rect.centerY()) {
            drawMatrix.postTranslate(cx - rect.centerX(), cy - rect.centerY());
        }
        drawMatrix.postRotate(angle % 360, getWidth() / 2, getHeight() / 2);
        checkMatrixBounds();
    }

    /**
     * Computes the length of the mapped x unit vector, which stays the zoom level under rotation.
     * For example, scale 2 turned 90 degrees gives MSCALE_X 0 and MSKEW_Y 2, so the result is 2.
     */
    private float getScale(Matrix matrix) {
        return (float) Math.sqrt((float) Math.pow(getMatrixValue(matrix, Matrix.MSCALE_X), 2) + (float) Math
                .pow(getMatrixValue(matrix, Matrix.MSKEW_Y), 2));
    }

    private float getMatrixValue(Matrix matrix, int valueIndex) {
        float[] values = new float[9];
        matrix.getValues(values);
        // Any index of 9 or more yields 0.
        if (valueIndex < values.length) {
            return values[valueIndex];
        }
        return 0;
    }

    private void checkMatrixBounds() {
        // With no frame yet, the matrix is applied unchanged.
        if (cropRect == null) {
            setImageMatrix(drawMatrix);
            return;
        }
        RectF rect = getDisplayRect();

        float scaleX = 1.0f;
        float scaleY = 1.0f;
        // 图片太小的情况 整体放大
        if (rect.width() < cropRect.width()) {
            scaleX = (cropRect.width() / rect.width());
        }
        if (rect.height() < cropRect.height()) {
            scaleY = (cropRect.height() / rect.height());
        }
        // Taking the larger factor makes both sides cover the frame with the aspect ratio kept.
        // For a 400x300 image and a 600x600 frame the factors are 1.5 and 2, so 2 gives 800x600.
        float deltaScale = Math.max(scaleX, scaleY);
        drawMatrix.postScale(deltaScale, deltaScale);
        // The scale about the origin also moved the image, so the bounds are read again.
        rect = getDisplayRect();
        float deltaX = 0, deltaY = 0;
        // The image is now at least as large as the frame, so on each axis at most one side can
        // leave a gap; e.g. a left edge at 120 against 100 gives a deltaX of -20.
        if (rect.left > cropRect.left) {
            deltaX = cropRect.left - rect.left;
        }
        if (rect.top > cropRect.top) {
            deltaY = cropRect.top - rect.top;
        }
        if (rect.right < cropRect.right) {
            deltaX = cropRect.right - rect.right;
        }
        if (rect.bottom < cropRect.bottom) {
            deltaY = cropRect.bottom - rect.bottom;
        }
        drawMatrix.postTranslate(deltaX, deltaY);
        setImageMatrix(drawMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Returning true keeps the view receiving the rest of the gesture, including the move and
        // up events.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Centres the frame: a view 1080 wide with a frame 880 wide gives l=100 and r=980. In a
        // view 1081 wide, r becomes 981, one pixel wider.
        int l = (this.getWidth() - cropWidth) / 2;
        int t = (this.getHeight() - cropHeight) / 2;
        int r = this.getWidth() - l;
        int b = this.getHeight() - t;
        cropRect = new RectF(l, t, r, b);
        Path path = new Path();
        path.addRect(cropRect, Path.Direction.CW);
        canvas.save();
        // The DIFFERENCE clip darkens only the area outside the frame. The restore removes the
        // clip so the border is drawn on the frame edge.
        canvas.clipPath(path, Region.Op.DIFFERENCE);
        canvas.drawARGB(0xb4, 0, 0, 0);
        canvas.restore();
        canvas.drawRect(cropRect, borderPaint);
    }

    /**
     * 设置裁剪框的尺寸
     */
    public void setCropSize(int width, int height) {
        // A size of zero or less falls back to 100; only the ratio of the two values is used.
        if(height <= 0){
            height = 100;
        }
        if (width <= 0) {
            width = 100;
        }
        float ratio = height * 1.0f / width;
        // The width comes from the screen, not the view: 1080px at density 3 gives 1080-300=780,
        // and a 4:3 request gives a height of 585.
        cropWidth = getContext().getResources().getDisplayMetrics().widthPixels - dipToPx(50) * 2;
        cropHeight = (int) (ratio * cropWidth);
        // This only redraws; the image matrix is not checked against the new frame until the next
        // gesture, layout or rotate.
        postInvalidate();
    }

    private int dipToPx(int dip) {
        // Adding 0.5 rounds to the nearest pixel; 1dp at density 2.75 gives 3.
        int px = (int) (dip * getResources().getDisplayMetrics().density + 0.5f);
        return px;
    }

    /**
     * Describes the frame relative to the displayed image bounds as fractions, plus the
     * accumulated angle.
     */
    public static class ImageStatus {
        public double scaleX;
        public double scaleY;
        public double scaleW;
        public double scaleH;
        public float angle;

        @Override
        public String toString() {
            return "ImageStatus{" +
                    "scaleX=" + scaleX +
                    ", scaleY=" + scaleY +
                    ", scaleW=" + scaleW +
                    ", scaleH=" + scaleH +
                    ", angle=" + angle +
                    '}';
        }
    }

    /**
     * For an image rect of (0,0)-(2000,1000) and a frame of (100,200)-(900,800) this gives scaleX
     * 0.05, scaleY 0.2, scaleW 0.4 and scaleH 0.6.
     */
    public ImageStatus getImageStatus() {
        ImageStatus status = new ImageStatus();
        RectF imageRect = getDisplayRect();
        float imageHeight = imageRect.bottom - imageRect.top;
        float imageWidth = imageRect.right - imageRect.left;
        float cropHeight = cropRect.bottom - cropRect.top;
        float cropWidth = cropRect.right - cropRect.left;
        status.scaleH = cropHeight / imageHeight;
        status.scaleW = cropWidth / imageWidth;
        status.scaleY = (cropRect.top - imageRect.top) / imageHeight;
        status.scaleX = (cropRect.left - imageRect.left) / imageWidth;
        status.angle = rotation;
        return status;
    }
}
