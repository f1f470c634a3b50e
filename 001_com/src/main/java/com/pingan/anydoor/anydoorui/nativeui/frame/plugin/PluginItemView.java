package com.pingan.anydoor.anydoorui.nativeui.frame.plugin;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pingan.anydoor.library.hflog.Logger;
import com.pingan.anydoor.sdk.module.plugin.ADOpenPluginManager;
import com.pingan.anydoor.sdk.module.plugin.model.PluginInfo;

/**
 * One plugin tile of the bar: its colour, title and (for the developer build) a version line; a
 * click opens the plugin.
 */
public class PluginItemView extends FrameLayout implements View.OnClickListener {
    private final TextView titleView;
    private final TextView versionView;
    private PluginInfo pluginInfo;
    private boolean special;

    public PluginItemView(Context context, int titleLeft, int titleTop, int titleLeftOffset) {
        super(context);
        titleView = new TextView(context);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TruncateAt.MARQUEE);
        titleView.setMarqueeRepeatLimit(-1);
        titleView.setTextColor(Color.WHITE);
        LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.START);
        titleParams.leftMargin = titleLeft + titleLeftOffset;
        titleParams.topMargin = titleTop;
        addView(titleView, titleParams);
        versionView = new TextView(context);
        versionView.setTextColor(Color.WHITE);
        versionView.setTextSize(9);
        versionView.setVisibility(GONE);
        addView(versionView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END));
    }

    public void setData(PluginInfo info) {
        pluginInfo = info;
        setTag(info);
        titleView.setText(TextUtils.isEmpty(info.title) ? info.name : info.title);
        setBackgroundColor(parseColor(info.iconColor, special ? Color.rgb(0xE6, 0x5A, 0x3C) : Color.rgb(0x3C, 0x8C, 0xE7)));
        titleView.setTextColor(parseColor(info.titleColor, Color.WHITE));
    }

    private static int parseColor(String color, int fallback) {
        if (TextUtils.isEmpty(color)) {
            return fallback;
        }
        try {
            return Color.parseColor(color.startsWith("#") ? color : "#" + color);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    /**
     * Marks the tile that the bar shows differently (the consultation plugin).
     */
    public void markSpecial() {
        special = true;
    }

    public boolean isSpecial() {
        return special;
    }

    public PluginInfo getPluginInfo() {
        return pluginInfo;
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    /**
     * Stops or starts the marquee of a long title.
     */
    public void setScrollTVStop(boolean stop) {
        titleView.setSelected(!stop);
    }

    public void setVersionView(String version) {
        versionView.setText(version);
        versionView.setVisibility(TextUtils.isEmpty(version) ? GONE : VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (pluginInfo == null) {
            return;
        }
        Logger.i("PluginItemView", "open plugin " + pluginInfo.pluginUid);
        ADOpenPluginManager.getInstance().openPlugin(pluginInfo);
    }
}
