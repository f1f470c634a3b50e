/*
 * Shows a small floating window for an audio call with the elapsed call time, refreshed once a
 * second. The overrides supply the window's size, layout parameters and content view; sizes and
 * parameters are computed once and cached in fields. getContentView inflates the layout and starts
 * a Timer whose task moves to the main thread to set the time text. destory clears the layout and
 * cancels the timer, so a later getContentView builds both again, and toMax reopens the full call
 * screen and removes the floating window.
 */
package com.pingan.consultation.justalk.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.pingan.consultation.R;
import com.pingan.consultation.justalk.jpmanager.JpCloudManager;
import com.yhao.floatwindow.FloatWindow;

import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

public class JpAudioWindow extends BaseJpWindow {
    public JpAudioWindow(Activity activity) {
        super(activity);
    }

    int width;
    int height;

    @Override
    int getWidth() {
        // Zero means not yet computed; 67dp becomes pixels by screen density, e.g. 134 px at
        // density 2.0.
        if (width == 0) {
            width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 67, context.getResources().getDisplayMetrics());
        }
        return width;
    }

    @Override
    int getHeight() {

        if (height == 0) {
            height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 78, context.getResources().getDisplayMetrics());
        }
        return height;
    }

    @Override
    View getContentView() {
        if (contentLayout == null) {
            // Surface views are recycled before the audio layout is built.
            JpCloudManager.get().recycleSurfaceView();
            contentLayout = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_window_jp_audio, null);
            if (mTimer == null) {
                mTimer = new Timer();
                // First run at delay 0, then every 1000 ms, on the Timer's own thread.
                mTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        final DecimalFormat decimalFormat = new DecimalFormat("#00");
                        // View changes must happen on the main thread, so the update is posted
                        // there.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {

                                // Milliseconds become whole seconds, e.g. 125000 ms gives 125,
                                // shown as "02:05"; "#00" pads to two digits but never truncates,
                                // so 100 minutes shows as "100".
                                final long time = JpCloudManager.get().getDuration() / 1000;
                                // A post queued before destory can still run afterwards, when the
                                // layout is already null.
                                if (contentLayout == null) {
                                    return;
                                }
                                TextView mTimeTv = (TextView) contentLayout.findViewById(R.id.time);
                                if (mTimeTv == null) {
                                    return;
                                }

                                mTimeTv.setText(String.format("%s:%s", decimalFormat.format(time / 60), decimalFormat.format(time % 60)));
                            }
                        });
                    }
                }, 0, 1000);

            }

        }

        return contentLayout;
    }

    @Override
    public void destory() {
        super.destory();
        // Clearing the layout makes the next getContentView inflate a fresh one and start a new
        // timer.
        contentLayout = null;
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

    }

    Timer mTimer;

    WindowManager.LayoutParams windowLayoutParams;

    @Override
    WindowManager.LayoutParams getLayoutParams() {
        if (windowLayoutParams == null) {
            windowLayoutParams = new WindowManager.LayoutParams(getWidth(), getHeight());

            // Reads the width field directly; it holds a value only because getWidth() ran just
            // before, in the constructor arguments. The window's right edge ends up 8dp from the
            // screen's right edge.
            windowLayoutParams.x = (int) (context.getResources().getDisplayMetrics().widthPixels - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics()) - width);
            windowLayoutParams.y = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, context.getResources().getDisplayMetrics());
        }
        return windowLayoutParams;
    }

    @Override
    void toMax() {
        Intent intent = new Intent(context, CallInActivity.class);
        // NEW_TASK lets startActivity run from a context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        FloatWindow.destroy();
    }

    @Override
    boolean isCanMax() {
        return true;
    }

    View contentLayout;
}
