/* Stand-in for React Native (com.facebook.react), which cannot run its JavaScript here: only the members the app calls. */
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;

import javax.annotation.Nullable;

/**
 * The view a React application is shown in. Without JavaScript nothing is drawn in it; starting the
 * application sends AppRegistry.runApplication with the component name and props, as on a phone.
 */
public class ReactRootView extends FrameLayout {

    /** The JavaScript side of AppRegistry. */
    public interface AppRegistry extends com.facebook.react.bridge.JavaScriptModule {
        void runApplication(String appKey, WritableMap appParameters);

        void unmountApplicationComponentAtRootTag(int rootNodeTag);
    }

    private static int sNextRootTag = 1;

    private @Nullable ReactInstanceManager mReactInstanceManager;
    private @Nullable String mJSModuleName;
    private @Nullable Bundle mAppProperties;
    private final int mRootViewTag = (sNextRootTag += 10);

    public ReactRootView(Context context) {
        super(context);
    }

    public ReactRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startReactApplication(ReactInstanceManager reactInstanceManager, String moduleName) {
        startReactApplication(reactInstanceManager, moduleName, null);
    }

    /** Starting an already started view unmounts the running application first. */
    public void startReactApplication(ReactInstanceManager reactInstanceManager, String moduleName,
            @Nullable Bundle initialProperties) {
        if (mReactInstanceManager != null) {
            unmountReactApplication();
        }
        mReactInstanceManager = reactInstanceManager;
        mJSModuleName = moduleName;
        mAppProperties = initialProperties;
        reactInstanceManager.attachRootView(this);
    }

    void onAttachedToReactInstance() {
        ReactContext reactContext = mReactInstanceManager == null ? null : mReactInstanceManager.getCurrentReactContext();
        if (reactContext == null || mJSModuleName == null) {
            return;
        }
        WritableMap appParams = Arguments.createMap();
        appParams.putDouble("rootTag", getRootViewTag());
        if (mAppProperties != null) {
            appParams.putMap("initialProps", Arguments.fromBundle(mAppProperties));
        }
        reactContext.getJSModule(AppRegistry.class).runApplication(mJSModuleName, appParams);
    }

    public void unmountReactApplication() {
        if (mReactInstanceManager != null) {
            ReactContext reactContext = mReactInstanceManager.getCurrentReactContext();
            if (reactContext != null && reactContext.hasActiveCatalystInstance()) {
                reactContext.getJSModule(AppRegistry.class).unmountApplicationComponentAtRootTag(getRootViewTag());
            }
            mReactInstanceManager.detachRootView(this);
            mReactInstanceManager = null;
        }
    }

    public int getRootViewTag() {
        return mRootViewTag;
    }

    public @Nullable ReactInstanceManager getReactInstanceManager() {
        return mReactInstanceManager;
    }

    public String getJSModuleName() {
        return mJSModuleName;
    }

    public @Nullable Bundle getAppProperties() {
        return mAppProperties;
    }

    public void setAppProperties(@Nullable Bundle appProperties) {
        mAppProperties = appProperties;
        onAttachedToReactInstance();
    }
}
