package com.ixrovo.modulebasic.util;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * The status bar of a screen's (or dialog's) window: drawn by the app in its own colour, with
 * dark icons on light screens, or laid under the content for immersive screens.
 */
public class PajkStatusBar {

    /**
     * Lets the window draw the status bar's background (in the colour of setStatusBarColor).
     */
    public static void initStatusBar(Window window) {
        if (window == null) {
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }

    /**
     * As initStatusBar, with dark status bar icons for a light screen.
     */
    public static void setLightStatusBar(Window window) {
        if (window == null) {
            return;
        }
        initStatusBar(window);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * Lays the content under a transparent status bar.
     */
    public static void setImmersive(Window window) {
        if (window == null) {
            return;
        }
        initStatusBar(window);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(0);
    }

    public static void setStatusBarColor(Window window, int color) {
        if (window == null) {
            return;
        }
        initStatusBar(window);
        window.setStatusBarColor(color);
    }
}
