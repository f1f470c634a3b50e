/*
 * Draws a three-dot menu icon as three filled circles in a row, sized from the view height. The
 * colour is one static value shared by all instances, and each instance reads it only when it is
 * built.
 */
package com.pingan.anydoor.hybird.activity.view.title;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class PAKitchenMoreMenu extends View {

    private static int color = Color.parseColor("#333333");

    private Paint paint = new Paint();

    public PAKitchenMoreMenu(Context context) {
        super(context);
        initPaint();
    }

    public PAKitchenMoreMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    public PAKitchenMoreMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    /**
     * Affects only instances created after this call, because initPaint copies the colour into
     * each paint once.
     */
    public static void setColor(int color) {
        PAKitchenMoreMenu.color = color;
    }

    private void initPaint() {
        paint.setStrokeWidth(2);
        paint.setColor(color);
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int divider = 5;
        final int laterDivider = 4;
        // Example: a 25px tall view gives 25 / 2.5 = 10, so the circles have radius 10 and centres
        // at x = 10, 50 and 90, all at y = 10.
        int padding = (int) (this.getHeight() / 2.5);
        int circleWide = padding;
        // 第一个园
        canvas.drawCircle(circleWide, circleWide, padding, paint);
        // 第二个园
        canvas.drawCircle(padding * divider, circleWide, padding, paint);
        // 第三个园
        canvas.drawCircle(padding * (divider + laterDivider), circleWide, padding, paint);
    }

}
