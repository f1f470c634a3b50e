package com.pingan.views.compat.doctor.network.https;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * The host check of the doctor widget's HTTPS image downloads: the host must match the server's
 * certificate, as the platform's verifier checks it.
 */
public enum TLSHostnameVerifier implements HostnameVerifier {
    INSTANCE;

    @Override
    public boolean verify(String host, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session);
    }
}
