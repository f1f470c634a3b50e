/*
 * Answers whether the page currently in the foreground is the one identified by a given key.
 */
package com.ixrovo.reactnative.consult.kit.plugin.im.core.module;

import android.app.Activity;
import android.text.TextUtils;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.common.LifecycleState;
import com.ixrovo.reactnative.consult.kit.bridge.BasicMedicJavaModule;
import com.ixrovo.reactnative.conts.RNPageTag;

public class JKNTopControllerModule extends BasicMedicJavaModule {
    public static final String RN_NAME = "JKNTopControllerModule";
    public JKNTopControllerModule(ReactApplicationContext reactContext) {
        super(reactContext);

    }

    @Override
    public String getName() {
        return RN_NAME;
    }

    @ReactMethod
    public void isTopControllerInNavigationController(String isseKey,Promise promise){
        // An empty or null key can never match a page tag, so the answer is false without looking
        // at the activity.
        if (TextUtils.isEmpty(isseKey)){
            promise.resolve(false);
            return;
        }
        Activity activity = getCurrentActivity();
        // The answer is also false when no activity is attached, when the activity does not carry
        // a page tag, or when the React context is not resumed, so a page in the background never
        // counts as on top.
        if ( activity == null || !(activity instanceof RNPageTag) || getReactApplicationContext().getLifecycleState()!= LifecycleState.RESUMED){
            promise.resolve(false);
            return;
        }
        RNPageTag pageTag = (RNPageTag)activity;
        //判断当前页面isse和传过来的isse是否一致
        if (isseKey.equals(pageTag.getPageTag())){
            promise.resolve(true);
        }else {
            promise.resolve(false);
        }
    }
}
