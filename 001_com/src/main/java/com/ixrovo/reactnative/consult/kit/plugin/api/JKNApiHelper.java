/*
 * Publishes a fixed table of security-type constants to JavaScript as bit flags; it holds no state
 * and has no bridge methods.
 */
package com.ixrovo.reactnative.consult.kit.plugin.api;

import com.facebook.react.bridge.BaseJavaModule;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

public class JKNApiHelper extends BaseJavaModule {

    private final static String RN_NAME = "JKNApiHelper";

    @Override
    public String getName() {
        return RN_NAME;
    }

    @Nullable
    @Override
    public Map<String, Object> getConstants() {
        Map<String, Object> constants = new HashMap<>();

        // Zero sets no bit, and each of the next five entries sets one distinct bit.
        constants.put("RNSecurityType_None", 0x0000);
        constants.put("RNSecurityType_RegisteredDevice", 0x0100);
        constants.put("RNSecurityType_UserTrustedDevice", 0x0400);
        constants.put("RNSecurityType_MobileOwner", 0x0800);
        constants.put("RNSecurityType_MobileOwnerTrustedDevice", 0x1000);
        constants.put("RNSecurityType_UserLogin", 0x2000);
        // This value is the OR of the two flags above it: 0x2000 | 0x0800 = 0x2800, so masking it
        // with either flag gives a non-zero result.
        constants.put("RNSecurityType_UserLoginAndMobileOwner", 0x2800);

        return constants;
    }
}
