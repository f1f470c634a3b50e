/*
 * Registers a native module named JKNTestModule that exposes no methods or constants.
 */
package com.ixrovo.reactnative.consult.kit.plugin.test;

import com.facebook.react.bridge.BaseJavaModule;

public class JKNTestModule extends BaseJavaModule {

    public static final String RN_NAME = "JKNTestModule";

    @Override
    public String getName() {
        return RN_NAME;
    }

}
