package com.pingan.anydoor.anydoorui.nativeui.frame.leftscreen.app;

import android.content.Context;
import android.widget.ScrollView;

/**
 * The scrolling area of the left screen that holds the partner-app list.
 */
public class AppMaskView extends ScrollView {
    private final AppView appView;

    public AppMaskView(Context context) {
        super(context);
        setVerticalScrollBarEnabled(false);
        appView = new AppView(context);
        addView(appView);
    }

    public AppView getAppView() {
        return appView;
    }
}
