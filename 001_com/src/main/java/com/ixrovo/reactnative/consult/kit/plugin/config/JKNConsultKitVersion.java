/*
 * Publishes the kit's version name and version code to JavaScript as constants, read from
 * JKNKitManager each time getConstants runs. It extends BasicMedicJavaModule with no type argument
 * and never calls getImpl, so it needs no implementation.
 */
package com.ixrovo.reactnative.consult.kit.plugin.config;

import com.facebook.react.bridge.ReactApplicationContext;
import com.ixrovo.reactnative.consult.kit.JKNKitManager;
import com.ixrovo.reactnative.consult.kit.bridge.BasicMedicJavaModule;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

public class JKNConsultKitVersion extends BasicMedicJavaModule {

    public final static String RN_NAME = "JKNConsultKitVersion";

    public JKNConsultKitVersion(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return RN_NAME;
    }

    @Nullable
    @Override
    public Map<String, Object> getConstants() {
        Map<String, Object> constants = new HashMap<>();

        constants.put("rnConsultVersion", JKNKitManager.getVersion());
        constants.put("rnConsultVersionCode", JKNKitManager.getVersionCode());

        return constants;
    }
}
