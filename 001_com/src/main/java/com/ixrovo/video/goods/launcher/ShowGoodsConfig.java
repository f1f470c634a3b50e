/*
 * A lazily created singleton holds the current response listener through a weak reference. Once
 * nothing else references the listener it can be collected, and getDefaultRespondListener then
 * returns null.
 */
package com.ixrovo.video.goods.launcher;

import java.lang.ref.WeakReference;

/**
 * 页面跳转相关设置
 */
public class ShowGoodsConfig {
    private static ShowGoodsConfig sInstance;
    private WeakReference<OnShowGoodsResponseListener> mDefaultRespondListener = null;

    public static ShowGoodsConfig getInstance() {
        if (sInstance == null) {
            sInstance = new ShowGoodsConfig();
        }
        return sInstance;
    }

    public ShowGoodsConfig setResponseListener(OnShowGoodsResponseListener respondListener) {
        if (respondListener == null) {
            // Null is stored as an empty reference rather than a null field, so a later get also
            // returns null.
            mDefaultRespondListener = new WeakReference<>(null);
        } else {
            mDefaultRespondListener = new WeakReference<>(respondListener);
        }
        return this;
    }

    public OnShowGoodsResponseListener getDefaultRespondListener() {
        if (mDefaultRespondListener == null) {
            return null;
        }
        return mDefaultRespondListener.get();
    }

}
