/*
 * Draws a row of dot bitmaps, one per page: the dot at mCurrent uses the selected bitmap and every
 * other dot uses the unselected one. Callers set the count and the current index, and the view
 * sizes itself from the selected dot's dimensions plus fixed spacing.
 */
package com.pingan.papd.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.pingan.papd.R;

public class DotIndicatorBitmapView extends View {

    private static final int DOT_H_SPACE = 20;
    private static final int DOT_V_SPACE = 6;
    private static final int INIT_X = 10;
    private static final int INIT_Y = 3;

    private Bitmap mSelectedDotBitmap;
    private Bitmap mNotSelectedDotBitmap;
    private int mCurrent;
    private int mSize;

    private int mDotWidth;
    private int mDotHeight;

    private Paint mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DotIndicatorBitmapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSelectedDotBitmap = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.hd_dot_on)).getBitmap();
        mNotSelectedDotBitmap = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.hd_dot_off)).getBitmap();

        // Layout and spacing use the selected bitmap's size for both dot states.
        mDotWidth = mSelectedDotBitmap.getWidth();
        mDotHeight = mSelectedDotBitmap.getHeight();
    }

    public void setCurrent(int current) {
        this.mCurrent = current;
    }

    public void setSize(int size) {
        this.mSize = size;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's specs are ignored. Width is mSize slots of dot width plus 20, so 3 dots 10
        // px wide measure 90 wide, and height is the dot height plus 6.
        setMeasuredDimension(mSize * (mDotWidth + DOT_H_SPACE), mDotHeight + DOT_V_SPACE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mSize <= 0)
            return;
        // A negative index draws nothing, while an index at or past mSize draws every dot
        // unselected.
        if (mCurrent < 0)
            return;

        // Drawing starts 10 px in from the left and 3 px down, and each dot advances one slot of
        // dot width plus 20.
        int start = INIT_X;
        for (int i = 0; i < mSize; i++) {
            if (i == mCurrent) {
                canvas.drawBitmap(mSelectedDotBitmap, start, INIT_Y, mBitmapPaint);
            } else {
                canvas.drawBitmap(mNotSelectedDotBitmap, start, INIT_Y, mBitmapPaint);
            }
            start += mDotWidth + DOT_H_SPACE;
        }
    }

}
