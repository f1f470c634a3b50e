/*
 * Opens network image streams for the image loader, with connect and read timeouts set on each
 * connection. For https URLs it installs a TLS socket factory and a hostname verifier before the
 * connection is opened. The returned stream is buffered and wrapped so that skip keeps advancing
 * by reading single bytes whenever the underlying skip returns zero.
 */
package com.pingan.views.compat.doctor.universalimageloader.core.download;

import android.content.Context;

import com.welvilio.agent.android.instrumentation.HttpInstrumentation;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.pingan.views.compat.doctor.network.https.TLSHostnameVerfierWrapper;
import com.ixrovo.mobileapi.https.TLSSocketFactory;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.pingan.views.compat.doctor.universalimageloader.core.assist.FlushedInputStream;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

@Instrumented
public class AuthImageDownloader extends BaseImageDownloader {
    public static final String TAG =
	"com.pingan.views.compat.doctor.universalimageloader.core.download.AuthImageDownloader";
    /**
     * Defaults are 5000 ms to connect and 20000 ms to read; the one-argument constructor passes
     * these to the base class.
     */
    public static final int DEFAULT_HTTP_CONNECT_TIMEOUT = 5 * 1000; // milliseconds
    public static final int DEFAULT_HTTP_READ_TIMEOUT = 20 * 1000; // milliseconds

    public AuthImageDownloader(Context context) {
	this(context, DEFAULT_HTTP_CONNECT_TIMEOUT, DEFAULT_HTTP_READ_TIMEOUT);
    }

    public AuthImageDownloader(Context context, int connectTimeout,
	    int readTimeout) {
	super(context, connectTimeout, readTimeout);
    }

    @Override
    protected InputStream getStreamFromNetwork(String imageUri, Object extra)
	    throws IOException {
	URL url = null;
	try {
	    url = new URL(imageUri);
	} catch (MalformedURLException e) {
	    ThrowableExtension.printStackTrace(e);
	}
	// The connection goes through the instrumentation wrapper before the cast, and the cast
	// requires an http or https URL.
	HttpURLConnection conn = (HttpURLConnection) HttpInstrumentation.openConnection(url
		.openConnection());
	// Both checks must hold: the TLS settings apply only when the scheme is https and the
	// connection really is an HttpsURLConnection.
	if (url.getProtocol().equals("https")
		&& conn instanceof HttpsURLConnection) {
	    HttpsURLConnection httpsConn = (HttpsURLConnection) conn;
	    // tls加密
	    httpsConn.setSSLSocketFactory(TLSSocketFactory.INSTANCE);
	    httpsConn.setHostnameVerifier(new TLSHostnameVerfierWrapper());
	}
	// The timeouts come from the values handed to the base constructor, and they must be set
	// before getInputStream, which opens the connection.
	conn.setConnectTimeout(connectTimeout);
	conn.setReadTimeout(readTimeout);

	// Buffering sits under the skip wrapper, so a skip that falls back to read() pulls bytes from
	// the buffer rather than straight from the socket.
	return new FlushedInputStream(new BufferedInputStream(
		conn.getInputStream()));
    }

}
