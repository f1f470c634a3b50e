// Stand-in for the HTTP-DNS hook of the app's Smack build (package org.jivesoftware.smack.util.dns.httpdns),
// which served Smack 4.1 does not have: holds the lookup that host names of the XMPP server are
// resolved with; without one the system resolver answers.
package org.jivesoftware.smack.util.dns.httpdns;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

public class DNSJavaResolver {

    private static volatile Dns dnsInterface;

    public static void setDnsInterface(Dns dns) {
        dnsInterface = dns;
    }

    public static List<InetAddress> lookup(String hostname) throws UnknownHostException {
        Dns dns = dnsInterface;
        if (dns != null) {
            return dns.lookup(hostname);
        }
        return Arrays.asList(InetAddress.getAllByName(hostname));
    }
}
