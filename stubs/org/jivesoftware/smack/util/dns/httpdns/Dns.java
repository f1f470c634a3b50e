// Stand-in for the HTTP-DNS hook of the app's Smack build (package org.jivesoftware.smack.util.dns.httpdns),
// which served Smack 4.1 does not have: a host-name lookup that the XMPP resolver asks first.
package org.jivesoftware.smack.util.dns.httpdns;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

public interface Dns {
    List<InetAddress> lookup(String hostname) throws UnknownHostException;
}
