package com.pingan.anydoor.anydoorui.nativeui.frame.leftscreen.app;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.anydoor.anydoorui.module.app.model.AppInfo;

import java.util.List;

/**
 * The partner apps of the left screen, one row per app in its colour.
 */
public class AppView extends LinearLayout {

    public AppView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void setAppInfos(List<AppInfo> appInfos) {
        removeAllViews();
        if (appInfos == null) {
            return;
        }
        for (AppInfo info : appInfos) {
            TextView row = new TextView(getContext());
            row.setText(info.getAppName());
            row.setTextColor(Color.WHITE);
            try {
                row.setBackgroundColor(Color.parseColor(info.getBgColor()));
            } catch (RuntimeException e) {
                row.setBackgroundColor(Color.DKGRAY);
            }
            addView(row);
        }
    }
}
