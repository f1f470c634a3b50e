/*
 * Bridges video consultation calls from JavaScript and host lifecycle events to an
 * RNVideoConsultViewManager implementation. initialize looks the implementation up and registers
 * this module for lifecycle events. Later calls, including teardown, forward to that
 * implementation with the React context and, for host events, the current activity.
 */
package com.ixrovo.reactnative.consult.kit.plugin.video;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.ixrovo.reactnative.consult.kit.bridge.BasicMedicJavaModule;

public class JKNVideoConsultViewManager extends BasicMedicJavaModule<RNVideoConsultViewManager> implements LifecycleEventListener {

    public static final String RN_NAME = "JKNVideoConsultViewManager";

    /**
     * Assigned in initialize from getImpl; every method dereferences it without a null check, so
     * an implementation must be available.
     */
    private RNVideoConsultViewManager mRNVideoConsultViewManager;

    public JKNVideoConsultViewManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void readyForVideoInquiry(final Callback cancelCallback) {
        mRNVideoConsultViewManager.prepareVideoInquiry(this.getReactApplicationContext(), cancelCallback);
    }

    @ReactMethod
    public void initialVideoCall() {
        mRNVideoConsultViewManager.initialVideo(this.getReactApplicationContext());
    }

    @Override
    public void initialize() {
        super.initialize();
        mRNVideoConsultViewManager = getImpl(RNVideoConsultViewManager.class);
        // Registration is what makes onHostResume, onHostPause and onHostDestroy fire; teardown
        // removes it again.
        getReactApplicationContext().addLifecycleEventListener(this);
    }

    @Override
    public void onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy();
        this.getReactApplicationContext().removeLifecycleEventListener(this);
        // onDestroy is sent only here, when the React instance is torn down, after the listener is
        // removed.
        mRNVideoConsultViewManager.onDestroy(this.getReactApplicationContext());
    }

    @Override
    public void onHostResume() {
        mRNVideoConsultViewManager.onResume(this.getReactApplicationContext(), this.getCurrentActivity());
    }

    @Override
    public void onHostPause() {
        mRNVideoConsultViewManager.onPause(this.getReactApplicationContext(), this.getCurrentActivity());

    }

    @Override
    public void onHostDestroy() {
        // Host destroy is forwarded as onPause, so the implementation receives the same call as
        // for a pause.
        mRNVideoConsultViewManager.onPause(this.getReactApplicationContext(), this.getCurrentActivity());
    }

    @Override
    public String getName() {
        return RN_NAME;
    }

    @Override
    public void operation(String url, Object... args) {

    }
}
