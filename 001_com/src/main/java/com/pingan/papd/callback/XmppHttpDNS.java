/*
 * Plugs an HTTP-DNS lookup into Smack's DNSJavaResolver. install registers the single static
 * instance and uninstall sets the resolver's interface to null. Each lookup hands the hostname to
 * JkHttpDns.
 */
package com.pingan.papd.callback;

import com.ixrovo.webviewredirect.DNS.JkHttpDns;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import org.jivesoftware.smack.util.dns.httpdns.DNSJavaResolver;
import org.jivesoftware.smack.util.dns.httpdns.Dns;

public class XmppHttpDNS implements Dns {
    private static XmppHttpDNS instance = new XmppHttpDNS();
    public static void install() {
    	DNSJavaResolver.setDnsInterface(instance);
    }
    
    public static void uninstall() {
    	DNSJavaResolver.setDnsInterface(null);
    }
	@Override
	public List<InetAddress> lookup(String hostname)
			throws UnknownHostException {
		// The address list, or an UnknownHostException, from JkHttpDns is passed through
		// unchanged.
		return JkHttpDns.getInstance().lookup(hostname);
	}

}
