/*
 * Executor created by RNHealthBridgeImpl; attach keeps the React application context it is given.
 */
package com.pingan.papd.health.reactnative.bridgeImpl.health;

import com.facebook.react.bridge.ReactApplicationContext;

import rn.pajk.com.healthmodules.bridge.RnHealthExecutorInterface;

public class RnHealthExecutorImpl implements RnHealthExecutorInterface {

    /**
     * Set by attach and replaced on each later attach call; it is null before the first call.
     */
    private ReactApplicationContext context;

    @Override
    public void attach(ReactApplicationContext reactContext) {
        this.context = reactContext;

    }

    @Override
    public void detach(ReactApplicationContext context) {

    }

    @Override
    public void emitEvent(String methodName, String messageBody, Object... defaultStatus) {

    }
}
