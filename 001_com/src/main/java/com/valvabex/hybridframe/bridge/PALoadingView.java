/*
 * Draws a loading animation that traces an inward rectangular spiral. Eight strips of a 550 by 476
 * design are revealed in order, with one bitmap painted over the other, and at each lap repeat the
 * two bitmaps swap roles so the next lap paints in the other colour. onMeasure sizes the view,
 * decodes and scales both drawables, creates an offscreen bitmap and canvas, and starts the
 * animator. The update callback stores progress in animationValue and invalidates. onDraw then
 * paints the finished strips and the growing current strip onto the offscreen canvas before
 * copying it to the screen. The running flag is set on attach and by showMe and cleared on detach.
 */
package com.valvabex.hybridframe.bridge;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.c.a.a_2;
import com.c.a.ad;
import com.valvabex.hybridframe_support.tools.PAResource;

public class PALoadingView extends View {
    /**
     * Default width in dp, used unless both dimensions are measured EXACTLY.
     */
    private static final int DEFAULT_SIZE = 46;
    /**
     * Design-space size in which R1 to R8 are expressed; scaleRect maps them to the measured size.
     */
    private static final int WIDTH = 550;
    private static final int HEIGHT = 476;
    /**
     * Reveal lengths of the strips along their growth direction, consumed in the order H1, W1, H2,
     * W2, H3, W3, H4, W4.
     */
    private static final int W1 = 466;
    private static final int H1 = 330;
    private static final int W2 = 340;
    private static final int H2 = 394;
    private static final int W3 = 214;
    private static final int H3 = 268;
    private static final int W4 = 124;
    private static final int H4 = 138;
    /**
     * 2274, the progress value at which the eighth strip is complete.
     */
    private static final int TOTAL = W1 + W2 + W3 + W4 + H1 + H2 + H3 + H4;
    private static final int ANIMATION_DURATION = 750;
    /**
     * The strips follow the spiral inward: R1 left column grows upward, R2 top row rightward, R3
     * right column downward, R4 bottom row leftward, and R5 to R8 repeat this on the inner ring.
     */
    private static final Rect R1 = new Rect(0, 0, 116, 334);
    private static final Rect R2 = new Rect(116, 0, 550, 108);
    private static final Rect R3 = new Rect(442, 108, 550, 476);
    private static final Rect R4 = new Rect(124, 372, 442, 476);
    private static final Rect R5 = new Rect(124, 120, 221, 372);
    private static final Rect R6 = new Rect(221, 120, 435, 224);
    private static final Rect R7 = new Rect(330, 208, 435, 430);
    private static final Rect R8 = new Rect(216, 225, 336, 373);

    private int width;
    private int height;
    /**
     * Scratch rectangle reused by every drawRect call, so onDraw allocates nothing.
     */
    private Rect rect = new Rect();

    private Context context;
    private Paint paint;
    /**
     * Offscreen target that keeps its pixels between frames and laps, so the previous lap's
     * picture stays visible under the strips being revealed.
     */
    private Bitmap bitmapCanvas;
    private Canvas myCanvas;

    Bitmap bitmap1;
    Bitmap bitmap2;
    /**
     * front is the bitmap being revealed and back the one it covers; both stay null until the
     * animation starts, and switchColor swaps them.
     */
    Bitmap front;
    Bitmap back;

    protected Integer animationValue;
    ad valueAnimator;
    boolean running;

    public PALoadingView(Context context) {
        super(context);
        init(context);
    }

    public PALoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        paint = new Paint();
        // SRC replaces destination pixels inside the clip instead of blending, so each strip shows
        // exactly the front bitmap's pixels, including transparent ones.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
    }

    @Override
    protected void onAttachedToWindow() {
        running = true;
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        running = false;
        super.onDetachedFromWindow();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void startAnimation() {
        if (valueAnimator != null && valueAnimator.d()) {
            return;
        }
        // Resets the offscreen canvas to bitmap1 before starting. This relies on myCanvas and
        // bitmap1, which onMeasure creates before it calls here.
        myCanvas.drawBitmap(bitmap1, 0, 0, null);
        if (valueAnimator == null) {
            // The animator and its listeners are created once; later calls only start the existing
            // instance again.
            valueAnimator = ad.b(new int[]{TOTAL});
            valueAnimator.c(ANIMATION_DURATION);
            valueAnimator.a(new ad.b_2() {
                @Override
                public void onAnimationUpdate(ad animation) {
                    // Checks the running flag, which onDetachedFromWindow clears and showMe sets
                    // again.
                    if (!running) {
                        valueAnimator.b();
                    }
                    // The value is parsed back to an Integer from its string form; onDraw compares
                    // it against the cumulative strip lengths up to TOTAL.
                    animationValue = Integer.valueOf(animation.m().toString());
                    invalidate();
                }
            });
            valueAnimator.a(new a_2.a_3() {
                @Override
                public void onAnimationStart(a_2 animation) {
                    // onDraw returns early until these are set, so the first lap paints bitmap2
                    // over bitmap1.
                    back = bitmap1;
                    front = bitmap2;
                }

                @Override
                public void onAnimationEnd(a_2 animation) {

                }

                @Override
                public void onAnimationCancel(a_2 animation) {

                }

                @Override
                public void onAnimationRepeat(a_2 animation) {
                    // Swapping at every repeat makes each new lap paint over the previous lap's
                    // finished picture.
                    switchColor();
                }
            });
            // repeat forever
            valueAnimator.a(-1);
        }
        valueAnimator.a();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // check if resources ready
        if (back == null || front == null) {
            return;
        }

        // Cumulative boundaries are 330, 796, 1190, 1530, 1798, 2012, 2150 and 2274. For example,
        // a value of 500 falls in stage 2, so R1 is drawn whole and R2 partly.
        if (animationValue < H1) { // 1
            drawRect1(myCanvas, true);
        } else if (animationValue < H1 + W1) { // 2
            // Strips that are already finished are redrawn unclipped on every frame, so their
            // pixels stay correct whatever front currently holds.
            drawRect1(myCanvas, false);
            drawRect2(myCanvas, true);
        } else if (animationValue < H1 + W1 + H2) { // 3
            drawRect1(myCanvas, false);
            drawRect2(myCanvas, false);
            drawRect3(myCanvas, true);
        } else if (animationValue < H1 + W1 + H2 + W2) { // 4
            drawRect1(myCanvas, false);
            drawRect2(myCanvas, false);
            drawRect3(myCanvas, false);
            drawRect4(myCanvas, true);
        } else if (animationValue < H1 + W1 + H2 + W2 + H3) { // 5
            drawRect1(myCanvas, false);
            drawRect2(myCanvas, false);
            drawRect3(myCanvas, false);
            drawRect4(myCanvas, false);
            drawRect5(myCanvas, true);
        } else if (animationValue < H1 + W1 + H2 + W2 + H3 + W3) { // 6
            drawRect1(myCanvas, false);
            drawRect2(myCanvas, false);
            drawRect3(myCanvas, false);
            drawRect4(myCanvas, false);
            drawRect5(myCanvas, false);
            drawRect6(myCanvas, true);
        } else if (animationValue < H1 + W1 + H2 + W2 + H3 + W3 + H4) { // 7
            drawRect1(myCanvas, false);
            drawRect2(myCanvas, false);
            drawRect3(myCanvas, false);
            drawRect4(myCanvas, false);
            drawRect5(myCanvas, false);
            drawRect6(myCanvas, false);
            drawRect7(myCanvas, true);
        } else if (animationValue < H1 + W1 + H2 + W2 + H3 + W3 + H4 + W4) { // 8
            drawRect1(myCanvas, false);
            drawRect2(myCanvas, false);
            drawRect3(myCanvas, false);
            drawRect4(myCanvas, false);
            drawRect5(myCanvas, false);
            drawRect6(myCanvas, false);
            drawRect7(myCanvas, false);
            drawRect8(myCanvas, true);
        }
        // The offscreen bitmap already has the measured size, so it is copied 1:1 at the origin.
        canvas.drawBitmap(bitmapCanvas, 0, 0, null);
        super.onDraw(canvas);
    }

    private void drawRect1(Canvas canvas, boolean clip) {
        canvas.save();
        copyRect(rect, R1);
        if (clip) {
            // Reveals upward from R1.bottom: a value of 100 gives top = 334 - 100 = 234.
            rect.top = R1.bottom - animationValue;
        }
        scaleRect(rect);
        canvas.clipRect(rect);
        canvas.drawBitmap(front, 0, 0, paint);
        canvas.restore();
    }

    private void drawRect2(Canvas canvas, boolean clip) {
        canvas.save();
        copyRect(rect, R2);
        if (clip) {
            // Reveals rightward from R2.left: a value of 500 gives right = 116 + (500 - 330) =
            // 286.
            rect.right = R2.left + (animationValue - H1);
        }
        scaleRect(rect);
        canvas.clipRect(rect);
        canvas.drawBitmap(front, 0, 0, paint);
        canvas.restore();
    }

    private void drawRect3(Canvas canvas, boolean clip) {
        canvas.save();
        copyRect(rect, R3);
        if (clip) {
            // Reveals downward from R3.top, starting once the progress passes H1 + W1 (796).
            rect.bottom = R3.top + (animationValue - H1 - W1);
        }
        scaleRect(rect);
        canvas.clipRect(rect);
        canvas.drawBitmap(front, 0, 0, paint);
        canvas.restore();

    }

    private void drawRect4(Canvas canvas, boolean clip) {
        canvas.save();
        copyRect(rect, R4);
        if (clip) {
            // Reveals leftward from R4.right, starting once the progress passes 1190.
            rect.left = R4.right - (animationValue - H1 - W1 - H2);
        }
        scaleRect(rect);
        canvas.clipRect(rect);
        canvas.drawBitmap(front, 0, 0, paint);
        canvas.restore();
    }

    private void drawRect5(Canvas canvas, boolean clip) {
        canvas.save();
        copyRect(rect, R5);
        if (clip) {
            // Inner ring, first side: grows upward from R5.bottom after the progress passes 1530.
            rect.top = R5.bottom - (animationValue - H1 - W1 - H2 - W2);
        }
        scaleRect(rect);
        canvas.clipRect(rect);
        canvas.drawBitmap(front, 0, 0, paint);
        canvas.restore();
    }

    private void drawRect6(Canvas canvas, boolean clip) {
        canvas.save();
        copyRect(rect, R6);
        if (clip) {
            // Grows rightward from R6.left after the progress passes 1798.
            rect.right = R6.left + (animationValue - H1 - W1 - H2 - W2 - H3);
        }

        scaleRect(rect);
        canvas.clipRect(rect);
        canvas.drawBitmap(front, 0, 0, paint);
        canvas.restore();
    }

    private void drawRect7(Canvas canvas, boolean clip) {
        canvas.save();
        copyRect(rect, R7);
        if (clip) {
            // Grows downward from R7.top after the progress passes 2012.
            rect.bottom = R7.top + (animationValue - H1 - W1 - H2 - W2 - H3 - W3);
        }
        scaleRect(rect);
        canvas.clipRect(rect);
        canvas.drawBitmap(front, 0, 0, paint);
        canvas.restore();
    }

    private void drawRect8(Canvas canvas, boolean clip) {
        canvas.save();
        copyRect(rect, R8);
        if (clip) {
            // Last strip: grows leftward from R8.right after the progress passes 2150, and reaches
            // its full width at TOTAL.
            rect.left = R8.right - (animationValue - H1 - W1 - H2 - W2 - H3 - W3 - H4);
        }
        scaleRect(rect);
        canvas.clipRect(rect);
        canvas.drawBitmap(front, 0, 0, paint);
        canvas.restore();
    }

    /**
     * Called only from onAnimationRepeat, so the roles change only between laps.
     */
    final void switchColor() {
        Bitmap tBitmap = back;
        back = front;
        front = tBitmap;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // measure width & height
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
                && MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            width = widthSize;
        } else {
            float density = context.getResources().getDisplayMetrics().density;
            width = (int) (DEFAULT_SIZE * density);
        }
        // Height follows the design's aspect ratio: a width of 110 gives 110 * 476 / 550 = 95 with
        // integer division.
        height = width * HEIGHT / WIDTH;

        // scale the source drawables to the view size
        if (bitmap1 == null) {
            Bitmap bitmapBig = BitmapFactory.decodeResource(context.getResources(), PAResource.getIdByName(context,"drawable","visitant_big"));
            bitmap1 = Bitmap.createScaledBitmap(bitmapBig, width, height, true);
            // createScaledBitmap returns the source itself when the size already matches, so the
            // source is recycled only when it is a separate object.
            if (bitmap1 != bitmapBig) {
                bitmapBig.recycle();
            }
        }
        if (bitmap2 == null) {
            Bitmap bitmapBig = BitmapFactory.decodeResource(context.getResources(), PAResource.getIdByName(context,"drawable","visitant_big_gray"));
            bitmap2 = Bitmap.createScaledBitmap(bitmapBig, width, height, true);
            if (bitmap2 != bitmapBig) {
                bitmapBig.recycle();
            }
        }
        if (bitmapCanvas == null) {
            // Created only on the first measure pass and sized by it; later passes with a
            // different size keep this bitmap and the scaled drawables.
            bitmapCanvas = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        }
        if (myCanvas == null) {
            myCanvas = new Canvas(bitmapCanvas);
        }
        // Runs on every measure pass, after the offscreen canvas and both bitmaps exist.
        startAnimation();
        setMeasuredDimension(width, width);
    }

    /* 内容等比缩放 */
    private Rect scaleRect(Rect rect) {
        // Integer scaling from design space: with a width of 110 and a height of 95, R2.left 116
        // becomes 116 * 110 / 550 = 23 and R4.top 372 becomes 372 * 95 / 476 = 74.
        rect.set(rect.left * width / WIDTH, rect.top * height / HEIGHT, rect.right * width / WIDTH, rect.bottom * height / HEIGHT);
        return rect;
    }

    /* copy rect */
    private void copyRect(Rect dst, Rect src) {
        dst.left = src.left;
        dst.right = src.right;
        dst.top = src.top;
        dst.bottom = src.bottom;
    }
    
    /**
     * Restarts the animation only when running is false, which happens after a detach.
     */
    public void showMe() {
        if (!running) {
            running = true;
            startAnimation();
        }
    }

}
