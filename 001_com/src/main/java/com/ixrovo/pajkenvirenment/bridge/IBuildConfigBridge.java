package com.ixrovo.pajkenvirenment.bridge;

/**
 * The app's build settings: environment type and the hosts it talks to.
 */
public interface IBuildConfigBridge extends IModuleBridge {

    /**
     * 0 online, 1 pre, 3 test, 4 dev (see EnvWrapper).
     */
    int getEnvType();

    String getCdnUrl();

    String getXmppUrl();

    String getXmppHost();

    String getDomain();

    String getWhiteDomains();

    String getConfigVersion();
}
