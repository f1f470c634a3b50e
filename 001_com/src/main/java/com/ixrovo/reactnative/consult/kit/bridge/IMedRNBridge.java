/*
 * Native counterpart of a module: set up, handle named operations with arguments, and tear down.
 */
package com.ixrovo.reactnative.consult.kit.bridge;

import com.facebook.react.bridge.ReactContext;

public interface IMedRNBridge {

    void initialize(ReactContext reactContext);

    void operation(ReactContext reactContext, String ops, Object ... params);

    void onDestroy(ReactContext reactContext);
}
