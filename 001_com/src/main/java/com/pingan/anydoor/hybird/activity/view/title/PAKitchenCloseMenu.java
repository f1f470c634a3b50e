package com.pingan.anydoor.hybird.activity.view.title;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** The close cross of the H5 title bar, drawn in the title's text colour. */
public class PAKitchenCloseMenu extends View {

    private static int color = Color.parseColor("#333333");

    private Paint paint = new Paint();

    public PAKitchenCloseMenu(Context context) {
        super(context);
        initPaint();
    }

    public PAKitchenCloseMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    public PAKitchenCloseMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public static void setColor(int color) {
        PAKitchenCloseMenu.color = color;
    }

    private void initPaint() {
        paint.setStrokeWidth(3);
        paint.setColor(color);
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        canvas.drawLine(0, 0, w, h, paint);
        canvas.drawLine(w, 0, 0, h, paint);
    }
}
