package com.pingan.anydoor.hybird.utils;

import android.webkit.WebView;

import com.pingan.anydoor.library.hybrid.HFNativeFunManager;

/**
 * Readies a plugin page as it starts loading: the native bridge functions are injected.
 */
public class WebViewUtils {

    public static void prepare(WebView view) {
        if (view != null && !HFNativeFunManager.isEmptyMethodHashMap()) {
            view.loadUrl(HFNativeFunManager.getInjectedJSString());
        }
    }
}
