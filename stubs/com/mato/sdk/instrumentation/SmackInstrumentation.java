/*
 * Stand-in for the network-monitoring SDK's Smack hook (com.mato.sdk), which is not available:
 * it builds the connection configuration for host and port without monitoring.
 */
package com.mato.sdk.instrumentation;

import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;

public class SmackInstrumentation {

    public static XMPPTCPConnectionConfiguration.Builder newConnConfig(String host, int port) {
        return XMPPTCPConnectionConfiguration.builder().setHost(host).setPort(port);
    }
}
