/*
 * Base for a draggable floating window built with the FloatWindow library and shown on the
 * desktop. Subclasses supply the view, size, start position, and what toMax does. Tapping the view
 * tears down the float window and then calls toMax. switchBackgroud and switchFront hide and show
 * the window while it exists.
 */
package com.pingan.consultation.justalk.module;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.yhao.floatwindow.FloatWindow;
import com.yhao.floatwindow.MoveType;

public abstract class BaseJpWindow {
    protected Context context;
    /**
     * Starts true, and nothing in this class changes it.
     */
    boolean isShowing = true;
    String TAG = getClass().getSimpleName();

    /**
     * The constructor calls getContentView and getLayoutParams more than once, before subclass
     * fields are initialised. Overrides must therefore be ready at that point and return the same
     * instance each time, or the click listener lands on a different view than the one shown.
     */
    public BaseJpWindow(Activity context) {
        // Keeps the application context rather than the activity.
        this.context = context.getApplication();
        FloatWindow.with(context.getApplicationContext())
                .setView(getContentView())
                .setWidth(getWidth())
                .setHeight(getHeight())
                .setX(getLayoutParams().x)
                .setY(getLayoutParams().y)
                .setDesktopShow(true)
                .setMoveType(MoveType.active).build();

        getContentView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, BaseJpWindow.class);
                // The float window is destroyed before toMax runs, so the enlarged screen replaces
                // the small window.
                destory();
                toMax();
            }
        });
    }


    abstract WindowManager.LayoutParams getLayoutParams();

    abstract View getContentView();

    abstract int getHeight();

    abstract int getWidth();

    abstract boolean isCanMax();

    abstract void toMax();

    public boolean isShow() {
        return isShowing;
    }


    public void switchBackgroud() {
        if (FloatWindow.get() != null) {
            FloatWindow.get().hide();
        }
    }

    public void switchFront() {
        if (FloatWindow.get() != null) {
            FloatWindow.get().show();
        }
    }

    /**
     * Returns early when there is no content view or it is not attached to a parent. Any exception
     * during teardown is only logged.
     */
    public void destory() {
        try {
            if (getContentView() == null) {
                return;
            }

            if (getContentView().getParent() == null) {
                return;
            }
            if (FloatWindow.get() != null) {
                FloatWindow.destroy();
            }
        } catch (Exception ex) {
            ThrowableExtension.printStackTrace(ex);
        }

    }

}
