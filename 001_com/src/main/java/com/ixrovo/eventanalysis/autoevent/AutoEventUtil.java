/*
 * Tests whether a touch, or any screen point, falls inside a view's on-screen rectangle.
 */
package com.ixrovo.eventanalysis.autoevent;

import android.view.MotionEvent;
import android.view.View;

public class AutoEventUtil {
    public static boolean isTouchInView(View target, MotionEvent motionEvent) {
        // Raw coordinates are screen-relative and match getLocationOnScreen in isPointInView. A
        // null view or a null event gives false.
        return target!=null && motionEvent!=null && isPointInView(target, motionEvent.getRawX(), motionEvent.getRawY());
    }

    public static boolean isPointInView(View target, float pointX, float pointY) {
        if (target == null) {
            return false;
        }
        int[] location = new int[2];
        target.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int width = target.getWidth();
        int height = target.getHeight();
        // Edges are inclusive: a view at (100, 200) sized 50 by 30 accepts x from 100 to 150 and y
        // from 200 to 230.
        if (pointX >= left && pointX <= left + width && pointY >= top && pointY <= top + height) {
            return true;
        }
        return false;
    }
}
