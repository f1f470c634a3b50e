/*
 * Draws an ImageView's content and then outlines it with a two-pixel rectangle in a fixed color
 * resource.
 */
package com.pingan.papd.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.pingan.papd.R;

public class BoundImageView extends ImageView {
    
    public BoundImageView(Context context) {
        super(context);
    }
    
    public BoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public BoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The clip bounds are pulled in by one pixel on every side, so the 2-pixel stroke, centred
        // on the rectangle's edges, stays inside the view.
        Rect r = canvas.getClipBounds();
        r.bottom -= 1;
        r.right -= 1;
        r.top += 1;
        r.left += 1;
        Paint paint = new Paint();
        paint.setColor(getResources().getColor(R.color.jigsaw_headline_pic_bound));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        
        canvas.drawRect(r, paint);
    }
}
