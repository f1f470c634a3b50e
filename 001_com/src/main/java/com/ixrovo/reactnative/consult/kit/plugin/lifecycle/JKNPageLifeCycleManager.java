package com.ixrovo.reactnative.consult.kit.plugin.lifecycle;

import android.app.Activity;

import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.ixrovo.reactnative.consult.kit.bridge.IMedRNBridge;
import com.ixrovo.reactnative.consult.kit.bridge.RNBridgeManager;

/**
 * Tells the host's bridge of this name, when it is a ReactContextLifecycleEventListener, when the page of this
 * React context resumes or pauses, with the context and its activity.
 */
public class JKNPageLifeCycleManager extends ReactContextBaseJavaModule implements LifecycleEventListener {

    public JKNPageLifeCycleManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "JKNPageLifeCycleManager";
    }

    @Override
    public void initialize() {
        super.initialize();
        getReactApplicationContext().addLifecycleEventListener(this);
    }

    @Override
    public void onCatalystInstanceDestroy() {
        getReactApplicationContext().removeLifecycleEventListener(this);
        super.onCatalystInstanceDestroy();
    }

    @Override
    public void onHostResume() {
        ReactContextLifecycleEventListener listener = listener();
        if (listener != null) {
            listener.onResume(getReactApplicationContext(), getCurrentActivity());
        }
    }

    @Override
    public void onHostPause() {
        ReactContextLifecycleEventListener listener = listener();
        if (listener != null) {
            listener.onPause(getReactApplicationContext(), getCurrentActivity());
        }
    }

    @Override
    public void onHostDestroy() {
    }

    private ReactContextLifecycleEventListener listener() {
        IMedRNBridge bridge = RNBridgeManager.getBridge(getReactApplicationContext(), getName());
        return bridge instanceof ReactContextLifecycleEventListener ? (ReactContextLifecycleEventListener) bridge : null;
    }
}
