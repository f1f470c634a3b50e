/*
 * WebView subclass that, on construction, hides both scroll bars and applies the inherited
 * text-zoom setting, and adds a boolean visibility setter.
 */
package com.pingan.anydoor.anydoorui.nativeui;

import android.content.Context;
import android.util.AttributeSet;

import com.pingan.anydoor.hybird.activity.view.RYMManifestWebView;

/**
 * 任意门webview.
 */
public class AnyDoorWebView extends RYMManifestWebView {

    public AnyDoorWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupWebView();
    }

    private void setupWebView() {
        this.setHorizontalScrollBarEnabled(false);
        this.setVerticalScrollBarEnabled(false);
        setHFWebViewTextZoom();
    }

    public AnyDoorWebView(Context context) {
        this(context, null);
    }

    /**
     * true maps to VISIBLE and false to INVISIBLE rather than GONE, so the hidden view keeps its
     * layout space.
     */
    public void setVisibility(boolean visibility) {
        super.setVisibility(visibility ? VISIBLE : INVISIBLE);
    }
}
