/*
 * Shows a small floating window for a video call, with the remote video surface placed behind the
 * layout's other children. Size and layout parameters are computed once and cached; getContentView
 * recycles surface views, inflates the layout, sets up the local camera and inserts the remote
 * surface view. destory drops the layout so the next getContentView rebuilds it. toMax recycles
 * surfaces again, removes the floating window and reopens the full call screen.
 */
package com.pingan.consultation.justalk.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.pingan.consultation.R;
import com.pingan.consultation.justalk.JpCallManager;
import com.pingan.consultation.justalk.jpmanager.JpCloudManager;
import com.yhao.floatwindow.FloatWindow;

public class JpVideoWindow extends BaseJpWindow {
    public JpVideoWindow(Activity activity) {
        super(activity);
    }

    int width;
    int height;

    @Override
    int getWidth() {
        if (width == 0) {
            // Zero means not computed yet; 120dp wide and 180dp high, converted by screen density.
            width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, context.getResources().getDisplayMetrics());
        }
        return width;
    }

    @Override
    int getHeight() {

        if (height == 0) {
            height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 180, context.getResources().getDisplayMetrics());
        }
        return height;
    }

    @Override
    View getContentView() {
        if (contentLayout == null) {
            JpCloudManager.get().recycleSurfaceView();
            contentLayout = (FrameLayout) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_window_jp_video, null);

            // The returned view is not used here; only the call is made.
            JpCloudManager.get().getLocalSurfaceView();
            // When isFontCamera() is true the front camera is chosen; otherwise the front camera
            // is set first and then switched.
            if (JpCallManager.getInstance().isFontCamera()) {
                JpCloudManager.get().specifyFrontCamera();
            } else {
                JpCloudManager.get().specifyFrontCamera();

                JpCloudManager.get().switchCamera();
            }



            // Index 0 puts the remote surface at the bottom of the layout's children, sized to the
            // whole window.
            contentLayout.addView(JpCloudManager.get().getRemoteSurfaceView(), 0, new FrameLayout.LayoutParams(getWidth(), getHeight()));

            contentLayout.setMinimumWidth(getWidth());
            contentLayout.setMinimumHeight(getHeight());
            // Opaque grey behind the video, since the alpha byte is ff.
            contentLayout.setBackgroundColor(0xffbdbdbd);

        }

        return contentLayout;
    }

    @Override
    public void destory() {
        super.destory();
        // The next getContentView inflates a new layout and adds the remote surface again.
        contentLayout = null;


    }


    WindowManager.LayoutParams windowLayoutParams;

    @Override
    WindowManager.LayoutParams getLayoutParams() {
        if (windowLayoutParams == null) {
            windowLayoutParams = new WindowManager.LayoutParams(getWidth(), getHeight());

            // Relies on the width field having been filled by getWidth() just above. The window's
            // right edge sits 10dp from the screen's right edge, and its top is 44dp down.
            windowLayoutParams.x = (int) (context.getResources().getDisplayMetrics().widthPixels - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics()) - width);
            windowLayoutParams.y = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, context.getResources().getDisplayMetrics());
        }
        return windowLayoutParams;
    }

    @Override
    void toMax() {
        // Here the surfaces are recycled and the floating window is destroyed before the full call
        // screen starts.
        JpCloudManager.get().recycleSurfaceView();
        FloatWindow.destroy();
        Intent intent = new Intent(context, CallInActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    boolean isCanMax() {
        return true;
    }

    FrameLayout contentLayout;
}
