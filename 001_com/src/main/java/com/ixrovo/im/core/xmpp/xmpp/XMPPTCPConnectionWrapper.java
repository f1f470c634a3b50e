/*
 * Extends Smack's TCP connection so that when Smack's own host lookup leaves the address list
 * empty, the server URI's host is resolved through `InetAddress` and added with the URI's port as
 * a fallback address. The URI is given at construction and is used only in that fallback.
 */
package com.ixrovo.im.core.xmpp.xmpp;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.net.InetAddress;
import java.net.URI;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smack.util.dns.HostAddress;

public class XMPPTCPConnectionWrapper extends XMPPTCPConnection {
    private URI serverUri;

    public XMPPTCPConnectionWrapper(XMPPTCPConnectionConfiguration config, URI uri) {
        super(config);
        this.serverUri = uri;
    }



    @Override
    protected List<org.jivesoftware.smack.util.dns.HostAddress> populateHostAddresses() {

        List<HostAddress> pojHostAddresses =  super.populateHostAddresses();

        // The inherited field may still be null, so it is created before the emptiness check.
        if (hostAddresses == null) {
            hostAddresses = new ArrayList<HostAddress>(1);
        }
        if (hostAddresses.isEmpty()) {
            //解析 host address
            InetAddress resolveAddress = resolveHostAddress();
            // If resolution failed, nothing is added and the list stays empty.
            if (resolveAddress != null) {
                HostAddress address = new HostAddress(resolveAddress.getHostAddress(), serverUri.getPort());
                hostAddresses.add(address);
            }
        }
        return pojHostAddresses;
    }

    /**
     * Returns null on `UnknownHostException` after printing its stack trace.
     */
    private InetAddress resolveHostAddress() {
        InetAddress resolveAddress = null;

        try {
            resolveAddress = InetAddress.getByName(serverUri.getHost());
        } catch (UnknownHostException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return resolveAddress;

    }


}
