/* Stand-in for React Native (com.facebook.react), which cannot run its JavaScript here: only the members the app calls. */
package com.facebook.react;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.facebook.react.bridge.CatalystInstanceImpl;
import com.facebook.react.bridge.JSBundleLoader;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.NativeModuleCallExceptionHandler;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.annotation.Nullable;

/**
 * Builds the React context of one host: the native modules of its packages, the view managers and the
 * bundle. The context is built at once on the calling thread (there is no JavaScript thread here).
 */
public class ReactInstanceManager {

    public interface ReactInstanceEventListener {
        void onReactContextInitialized(ReactContext context);
    }

    private final Application mApplication;
    private final List<ReactPackage> mPackages;
    private final @Nullable String mJSBundleFile;
    private final boolean mUseDeveloperSupport;
    private final @Nullable NativeModuleCallExceptionHandler mNativeModuleCallExceptionHandler;
    private final List<ReactInstanceEventListener> mReactInstanceEventListeners = new CopyOnWriteArrayList<>();
    private final List<ReactRootView> mAttachedRootViews = new ArrayList<>();
    private final List<ViewManager> mViewManagers = new ArrayList<>();
    private volatile @Nullable ReactContext mCurrentReactContext;
    private boolean mHasStartedCreatingInitialContext;
    private LifecycleState mLifecycleState = LifecycleState.BEFORE_CREATE;
    private @Nullable Activity mCurrentActivity;
    private @Nullable DefaultHardwareBackBtnHandler mDefaultBackButtonImpl;

    public ReactInstanceManager(Application application, List<ReactPackage> packages, @Nullable String jsBundleFile,
            boolean useDeveloperSupport, @Nullable NativeModuleCallExceptionHandler handler) {
        mApplication = application;
        mPackages = new ArrayList<>(packages);
        mJSBundleFile = jsBundleFile;
        mUseDeveloperSupport = useDeveloperSupport;
        mNativeModuleCallExceptionHandler = handler;
    }

    public void addReactInstanceEventListener(ReactInstanceEventListener listener) {
        mReactInstanceEventListeners.add(listener);
    }

    public void removeReactInstanceEventListener(ReactInstanceEventListener listener) {
        mReactInstanceEventListeners.remove(listener);
    }

    public boolean hasStartedCreatingInitialContext() {
        return mHasStartedCreatingInitialContext;
    }

    public void createReactContextInBackground() {
        if (mHasStartedCreatingInitialContext) {
            throw new IllegalStateException("createReactContextInBackground should only be called when creating the react "
                    + "application for the first time. When reloading JS, e.g. from a new file, explicitly use "
                    + "recreateReactContextInBackground");
        }
        mHasStartedCreatingInitialContext = true;
        recreateReactContextInBackground();
    }

    public void recreateReactContextInBackground() {
        ReactContext old = mCurrentReactContext;
        if (old != null) {
            old.destroy();
        }
        ReactApplicationContext reactContext = new ReactApplicationContext(mApplication);
        List<NativeModule> modules = new ArrayList<>();
        mViewManagers.clear();
        for (ReactPackage reactPackage : mPackages) {
            modules.addAll(reactPackage.createNativeModules(reactContext));
            mViewManagers.addAll(reactPackage.createViewManagers(reactContext));
        }
        modules.addAll(mViewManagers);
        CatalystInstanceImpl instance = new CatalystInstanceImpl(modules, mNativeModuleCallExceptionHandler);
        reactContext.initializeWithInstance(instance);
        if (mJSBundleFile != null) {
            if (mJSBundleFile.startsWith("assets://")) {
                JSBundleLoader.createAssetLoader(mApplication, mJSBundleFile, false).loadScript(instance);
            } else {
                JSBundleLoader.createFileLoader(mJSBundleFile).loadScript(instance);
            }
        }
        for (NativeModule module : instance.getNativeModules()) {
            module.initialize();
        }
        mCurrentReactContext = reactContext;
        if (mLifecycleState == LifecycleState.RESUMED) {
            reactContext.onHostResume(mCurrentActivity);
        }
        for (ReactRootView rootView : mAttachedRootViews) {
            rootView.onAttachedToReactInstance();
        }
        for (ReactInstanceEventListener listener : mReactInstanceEventListeners) {
            listener.onReactContextInitialized(reactContext);
        }
    }

    public @Nullable ReactContext getCurrentReactContext() {
        return mCurrentReactContext;
    }

    public List<ViewManager> getViewManagers() {
        return Collections.unmodifiableList(mViewManagers);
    }

    public boolean getUseDeveloperSupport() {
        return mUseDeveloperSupport;
    }

    public @Nullable String getJSBundleFile() {
        return mJSBundleFile;
    }

    public LifecycleState getLifecycleState() {
        return mLifecycleState;
    }

    public void attachRootView(ReactRootView rootView) {
        mAttachedRootViews.add(rootView);
        if (mCurrentReactContext == null && !mHasStartedCreatingInitialContext) {
            createReactContextInBackground();
        } else if (mCurrentReactContext != null) {
            rootView.onAttachedToReactInstance();
        }
    }

    public void detachRootView(ReactRootView rootView) {
        mAttachedRootViews.remove(rootView);
    }

    public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler defaultBackButtonImpl) {
        mDefaultBackButtonImpl = defaultBackButtonImpl;
        mCurrentActivity = activity;
        mLifecycleState = LifecycleState.RESUMED;
        if (mCurrentReactContext != null) {
            mCurrentReactContext.onHostResume(activity);
        }
    }

    public void onHostPause() {
        mDefaultBackButtonImpl = null;
        mLifecycleState = LifecycleState.BEFORE_RESUME;
        if (mCurrentReactContext != null) {
            mCurrentReactContext.onHostPause();
        }
    }

    public void onHostPause(Activity activity) {
        if (activity == mCurrentActivity) {
            onHostPause();
        }
    }

    public void onHostDestroy() {
        mLifecycleState = LifecycleState.BEFORE_CREATE;
        if (mCurrentReactContext != null) {
            mCurrentReactContext.onHostDestroy();
        }
        mCurrentActivity = null;
    }

    public void onHostDestroy(Activity activity) {
        if (activity == mCurrentActivity) {
            onHostDestroy();
        }
    }

    /** Back goes to JavaScript's hardwareBackPress; with no context the default back runs. */
    public void onBackPressed() {
        ReactContext reactContext = mCurrentReactContext;
        if (reactContext == null) {
            if (mDefaultBackButtonImpl != null) {
                mDefaultBackButtonImpl.invokeDefaultOnBackPressed();
            }
        } else {
            DeviceEventManagerModule deviceEventManagerModule = reactContext.getNativeModule(DeviceEventManagerModule.class);
            if (deviceEventManagerModule != null) {
                deviceEventManagerModule.emitHardwareBackPressed();
            } else if (mDefaultBackButtonImpl != null) {
                mDefaultBackButtonImpl.invokeDefaultOnBackPressed();
            }
        }
    }

    public void onNewIntent(Intent intent) {
        if (mCurrentReactContext != null) {
            mCurrentReactContext.onNewIntent(mCurrentActivity, intent);
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (mCurrentReactContext != null) {
            mCurrentReactContext.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void destroy() {
        mHasStartedCreatingInitialContext = false;
        mCurrentActivity = null;
        if (mCurrentReactContext != null) {
            mCurrentReactContext.destroy();
            mCurrentReactContext = null;
        }
    }
}
