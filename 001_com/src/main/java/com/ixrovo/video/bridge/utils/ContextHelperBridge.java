/*
 * Looks up a configuration string by key through EnvWrapper.
 */
package com.ixrovo.video.bridge.utils;

import com.ixrovo.pajkenvirenment.EnvWrapper;

public class ContextHelperBridge {

    public static String getConfigContentByKey(String key) {
        return EnvWrapper.getConfigContent(key);
    }

}
