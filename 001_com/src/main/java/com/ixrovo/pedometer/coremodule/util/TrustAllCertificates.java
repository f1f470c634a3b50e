/*
 * Wraps the platform's default X509 trust manager and forwards every check to it, so certificates
 * are judged exactly as that manager judges them. createDefaultTrustManager sets up the default
 * TrustManagerFactory with a null KeyStore, which selects the system trust store. It then takes
 * the first X509TrustManager offered. If none exists or setup fails, IllegalStateException is
 * thrown from the field initializer, so construction fails.
 */
package com.ixrovo.pedometer.coremodule.util;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 使用系统默认的证书校验
 */
final class TrustAllCertificates implements X509TrustManager {
    private final X509TrustManager defaultTrustManager = createDefaultTrustManager();

    private static X509TrustManager createDefaultTrustManager() {
        try {
            TrustManagerFactory factory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("No X509TrustManager available");
    }

    @Override
    public void checkClientTrusted(X509Certificate[] xcs, String str) throws CertificateException {
        // A chain the default manager rejects raises CertificateException, which propagates
        // unchanged to the caller.
        defaultTrustManager.checkClientTrusted(xcs, str);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] xcs, String str) throws CertificateException {
        // Server chains are validated by the system trust store; a rejection propagates as
        // CertificateException.
        defaultTrustManager.checkServerTrusted(xcs, str);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // Returns whatever issuer list the system default manager reports.
        return defaultTrustManager.getAcceptedIssuers();
    }
}
