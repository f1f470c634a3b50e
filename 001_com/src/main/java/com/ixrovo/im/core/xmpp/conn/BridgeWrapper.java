package com.ixrovo.im.core.xmpp.conn;

import com.ixrovo.healthmodulebridge.ServiceManager;

/**
 * Server settings of the IM core, read from the app's build config bridge.
 */
public class BridgeWrapper {

    public static String getServerUrl() {
        return ServiceManager.get().getBuildConfigService().getXmppServerUrl();
    }

    public static String getDomain() {
        return ServiceManager.get().getBuildConfigService().getXmppChatDomain();
    }
}
