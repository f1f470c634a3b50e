/*
 * Measures the default display through the system WindowManager and derives an orientation and a
 * short-side-first size from it. getRealScreenSize starts from DisplayMetrics and, where the SDK
 * level allows, overrides those values with the raw size read by reflection. getOrientation and
 * getSortedSize both build on that result.
 */
package cn.telratra.safe;

import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;

public class ScreenUtils {
    public ScreenUtils() {
    }

    public static Display getDefaultDisplay2() {
        return SystemService.getWindowManager().getDefaultDisplay();
    }

    // 0: height greater than width, 1: width greater than height, 2: square
    public static int getOrientation() {
        DisplaySize size = getRealScreenSize();
        int orientation;
        if(size.height > size.width) {
            orientation = 0;
        } else if(size.height < size.width) {
            orientation = 1;
        } else {
            orientation = 2;
        }

        return orientation;
    }

    /**
     * Width holds the shorter side and height the longer one, so 1920x1080 becomes 1080x1920 and
     * callers get the same value in either orientation.
     */
    public static DisplaySize getSortedSize() {
        DisplaySize size = getRealScreenSize();
        return new DisplaySize(Math.min(size.width, size.height), Math.max(size.width, size.height));
    }

    public static DisplaySize getRealScreenSize() {
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = getDefaultDisplay2();
        display.getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;

        // Prefer the raw size including system decorations where the platform exposes it
        try {
            // SDK levels 14 to 16 use getRawWidth and getRawHeight, and level 17 and above use
            // getRealSize. If reflection throws, the DisplayMetrics values are kept.
            if(Build.VERSION.SDK_INT >= 14 && Build.VERSION.SDK_INT < 17) {
                width = ((Integer)Display.class.getMethod("getRawWidth", new Class[0]).invoke(display, new Object[0])).intValue();
                height = ((Integer)Display.class.getMethod("getRawHeight", new Class[0]).invoke(display, new Object[0])).intValue();
            }

            if(Build.VERSION.SDK_INT >= 17) {
                Point realSize = new Point();
                Display.class.getMethod("getRealSize", new Class[]{Point.class}).invoke(display, new Object[]{realSize});
                width = realSize.x;
                height = realSize.y;
            }
        } catch (Exception e) {
        }

        return new DisplaySize(width, height);
    }
}
