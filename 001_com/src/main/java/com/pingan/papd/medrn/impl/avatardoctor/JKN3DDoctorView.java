package com.pingan.papd.medrn.impl.avatardoctor;

import android.view.View;
import android.widget.FrameLayout;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

/**
 * Exposed to JS as "JKN3DDoctorView": the frame the 3D doctor is shown in. The 3D engine that
 * draws the doctor (its files come through JKN3DDoctorViewManager's download) is not part of the
 * app, so the frame stays empty.
 */
public class JKN3DDoctorView extends SimpleViewManager<View> {

    public static final String RN_NAME = "JKN3DDoctorView";

    @Override
    public String getName() {
        return RN_NAME;
    }

    @Override
    protected View createViewInstance(ThemedReactContext reactContext) {
        return new FrameLayout(reactContext);
    }
}
