/*
 * Stand-in for the FloatWindow library (com.yhao.floatwindow, not on Maven Central): one floating
 * view added to the window manager above the app, built with with(context)...build(), reached
 * with get(), removed with destroy().
 */
package com.yhao.floatwindow;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

public class FloatWindow {

    private static IFloatWindow sWindow;

    public static B with(Context context) {
        return new B(context.getApplicationContext());
    }

    public static IFloatWindow get() {
        return sWindow;
    }

    public static void destroy() {
        if (sWindow != null) {
            sWindow.hide();
            sWindow = null;
        }
    }

    public static class B {
        private final Context context;
        private View view;
        private int width = WindowManager.LayoutParams.WRAP_CONTENT;
        private int height = WindowManager.LayoutParams.WRAP_CONTENT;
        private int x;
        private int y;
        private boolean desktopShow;
        private int moveType = MoveType.slide;

        B(Context context) {
            this.context = context;
        }

        public B setView(View view) {
            this.view = view;
            return this;
        }

        public B setWidth(int width) {
            this.width = width;
            return this;
        }

        public B setHeight(int height) {
            this.height = height;
            return this;
        }

        public B setX(int x) {
            this.x = x;
            return this;
        }

        public B setY(int y) {
            this.y = y;
            return this;
        }

        public B setDesktopShow(boolean show) {
            this.desktopShow = show;
            return this;
        }

        public B setMoveType(int moveType) {
            this.moveType = moveType;
            return this;
        }

        public void build() {
            destroy();
            sWindow = new Window(context, view, params());
            sWindow.show();
        }

        private WindowManager.LayoutParams params() {
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : WindowManager.LayoutParams.TYPE_PHONE;
            lp.format = PixelFormat.RGBA_8888;
            lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            lp.gravity = Gravity.START | Gravity.TOP;
            lp.width = width;
            lp.height = height;
            lp.x = x;
            lp.y = y;
            return lp;
        }
    }

    private static class Window implements IFloatWindow {
        private final WindowManager wm;
        private final View view;
        private final WindowManager.LayoutParams lp;
        private boolean showing;

        Window(Context context, View view, WindowManager.LayoutParams lp) {
            this.wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            this.view = view;
            this.lp = lp;
        }

        @Override
        public void show() {
            if (!showing && view != null && wm != null) {
                wm.addView(view, lp);
                showing = true;
            }
        }

        @Override
        public void hide() {
            if (showing && wm != null) {
                wm.removeView(view);
                showing = false;
            }
        }

        @Override
        public boolean isShowing() {
            return showing;
        }

        @Override
        public View getView() {
            return view;
        }
    }
}
