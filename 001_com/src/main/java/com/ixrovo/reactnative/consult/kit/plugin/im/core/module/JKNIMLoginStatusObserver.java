package com.ixrovo.reactnative.consult.kit.plugin.im.core.module;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.ixrovo.reactnative.consult.kit.bridge.BasicMedicJavaModule;
import com.ixrovo.reactnative.consult.kit.plugin.im.core.RNIMLoginStatusObserver;

/**
 * @Description IM登录状态观察通知
 */

public class JKNIMLoginStatusObserver extends BasicMedicJavaModule<RNIMLoginStatusObserver> {
    public static final String RN_NAME = "JKNIMLoginStatusObserver";
    RNIMLoginStatusObserver statusObserverImpl;
    /**
     * Number of outstanding start calls. For example, start, start, stop leaves 1 and removes
     * nothing, and a second stop reaches 0 and removes the observer.
     */
    private int statusCount = 0;

    public JKNIMLoginStatusObserver(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public void initialize() {
        super.initialize();
        statusObserverImpl = getImpl(RNIMLoginStatusObserver.class);
    }

    @Override
    public String getName() {
        return RN_NAME;
    }

    @ReactMethod
    public void startObserveIMLoginStatus(Promise promise) {
        statusCount++;
        if(statusCount == 1){
            if(statusObserverImpl != null){
                statusObserverImpl.addLoginStatusObserver(getReactApplicationContext(),promise);
            } else {
                operation("rn://im_openXmppStateListen");
            }
        }
    }

    @ReactMethod
    public void stopObserveIMLoginStatus(Promise promise) {
        statusCount--;
        if(statusCount == 0){
            if(statusObserverImpl != null){
                statusObserverImpl.removeLoginStatusObserver(getReactApplicationContext(),promise);
            } else {
                operation("rn://im_closeXmppStateListen");
            }
        }
    }
}
