package com.ixrovo.mobileapi.https;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Host check of the app's HTTPS downloads: the host must match the server's certificate, as the
 * platform's verifier checks it.
 */
public class TLSHostnameVerfierWrapper implements HostnameVerifier {
    @Override
    public boolean verify(String host, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session);
    }
}
