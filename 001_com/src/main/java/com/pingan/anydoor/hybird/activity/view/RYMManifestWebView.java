package com.pingan.anydoor.hybird.activity.view;

import android.content.Context;
import android.util.AttributeSet;

import com.pingan.anydoor.library.hybrid.HFWebView;

/**
 * The plugin WebView (the SDK's HFWebView with the prompt bridge) that tells a listener about its
 * scrolling.
 */
public class RYMManifestWebView extends HFWebView {

    public interface ScrollInterface {
        void onSChanged(int l, int t, int oldl, int oldt);
    }

    public ScrollInterface mScrollInterface;

    public RYMManifestWebView(Context context) {
        super(context);
    }

    public RYMManifestWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollInterface != null) {
            mScrollInterface.onSChanged(l, t, oldl, oldt);
        }
    }

    public void setOnCustomScroolChangeListener(ScrollInterface scrollInterface) {
        this.mScrollInterface = scrollInterface;
    }
}
