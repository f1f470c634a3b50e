/*
 * Registers the JKNVideoConsultView native component with React Native and hands view creation to
 * RNVideoConsultViewManagerImpl. Each createViewInstance replaces the held delegate, so onDestroy
 * tears down only the most recently created one.
 */
package com.pingan.papd.medrn.impl.video;

import android.os.Build;
import android.view.View;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.ixrovo.reactnative.consult.kit.bridge.IMedRNBridge;
import com.pingan.consultation.justalk.JpCallManager;

public class JKNVideoConsultView extends SimpleViewManager<View> implements IMedRNBridge {

    /**
     * Null until the first view is created, which is why onDestroy checks it.
     */
    private RNVideoConsultViewManagerImpl mRNVideoConsultViewManagerImpl;
    public static final String RN_NAME = "JKNVideoConsultView";

    @Override
    public String getName() {
        return RN_NAME;
    }

    @Override
    protected View createViewInstance(ThemedReactContext reactContext) {
        mRNVideoConsultViewManagerImpl = new RNVideoConsultViewManagerImpl();
        return mRNVideoConsultViewManagerImpl.createVideoView(reactContext);
    }


    @Override
    public void initialize(ReactContext reactContext) {
        // The call login runs only on API 17 and above; lower versions skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            JpCallManager.getInstance().login();
        }
    }

    @Override
    public void onDestroy(ReactContext reactContext) {
        if (mRNVideoConsultViewManagerImpl != null) {
            mRNVideoConsultViewManagerImpl.onDestroy(reactContext);
        }
    }

    @Override
    public void operation(ReactContext context, String key, Object... params) {

    }

}
