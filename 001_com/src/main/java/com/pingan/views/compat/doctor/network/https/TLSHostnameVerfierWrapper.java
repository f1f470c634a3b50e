package com.pingan.views.compat.doctor.network.https;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

/**
 * Delegates every hostname check to the shared TLSHostnameVerifier instance and returns its result
 * unchanged.
 */
public class TLSHostnameVerfierWrapper implements HostnameVerifier {
	@Override
	public boolean verify(String host, SSLSession session) {
		return TLSHostnameVerifier.INSTANCE.verify(host, session);
	}
}
