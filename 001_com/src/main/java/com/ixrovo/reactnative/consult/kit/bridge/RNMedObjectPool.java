/*
 * Factory that builds a bridge for a given module name and context.
 */
package com.ixrovo.reactnative.consult.kit.bridge;

import com.facebook.react.bridge.ReactContext;

public interface RNMedObjectPool {

    IMedRNBridge createBridge(ReactContext reactContext, String bridgeName);
}
