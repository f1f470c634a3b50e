/*
 * Contract to add and remove a login status observer. Both calls take the React context and report
 * through a Promise.
 */
package com.ixrovo.reactnative.consult.kit.plugin.im.core;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContext;
import com.ixrovo.reactnative.consult.kit.bridge.IMedRNBridge;

public interface RNIMLoginStatusObserver extends IMedRNBridge {
    void addLoginStatusObserver(ReactContext reactContext, Promise outPromise);
    void removeLoginStatusObserver(ReactContext reactContext, Promise outPromise);
}
