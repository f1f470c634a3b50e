package com.pingan.config;

import com.ixrovo.pajkenvirenment.bridge.BridgeManager;

/**
 * The app's own web domain and the partner domains whose pages get the user's cookies, as the
 * build configuration names them.
 */
public class DomainConfig {

    public static String getDomain() {
        return BridgeManager.getInstance().getBuildConfigBridge().getDomain();
    }

    /** comma-separated */
    public static String getDomainList() {
        return BridgeManager.getInstance().getBuildConfigBridge().getWhiteDomains();
    }
}
