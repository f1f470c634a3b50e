/*
 * Connectivity probes for the HTTP DNS code. isOnline tries a TCP connect to port 53, the DNS
 * port, on up to three fixed addresses in turn and stops at the first that accepts within 1.5 s,
 * so it can block for about 4.5 s when all three fail. isApiGateServerOnline sends a HEAD request
 * to the configured API URL and counts only status 200 as online. Both methods do blocking network
 * I/O, which Android forbids on the main thread.
 */
package com.ixrovo.webviewredirect.DNS;

import android.os.SystemClock;
import android.text.TextUtils;

import com.welvilio.agent.android.instrumentation.HttpInstrumentation;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.OKHttpManager;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URL;

@Instrumented
class HostUtil {
    //多个dns服务器连接检测
    public static boolean isOnline() {

        boolean b = isHostReachable("114.114.114.114");
        if (b) return b;

        b = isHostReachable("114.114.115.115");
        if (b) return b;

        b = isHostReachable("8.8.8.8");

        return b;
    }

    //是否能连接ip
    private static boolean isHostReachable(String host) {
        SystemClock.uptimeMillis();
        try {
            Socket s = new Socket();
            SocketAddress socketAddress = new InetSocketAddress(host, 53);
            s.connect(socketAddress, 1500);
            s.close();
            SystemClock.uptimeMillis();
            return true;
        } catch (IOException e) {
            SystemClock.uptimeMillis();

            return false;
        }
    }

    public static boolean isApiGateServerOnline() {
        SystemClock.uptimeMillis();

        try {
            final String url = OKHttpManager.getApiUrl();
            if (TextUtils.isEmpty(url)) {
                // An empty API URL counts as online, so callers treat a missing URL as reachable.
                return true;
            }

            // setFollowRedirects is a static switch that affects every HttpURLConnection created
            // afterwards in the process. With redirects off here and on this instance, a 3xx reply
            // counts as offline.
            HttpURLConnection.setFollowRedirects(false);
            HttpURLConnection con = (HttpURLConnection) HttpInstrumentation.openConnection((new URL(url)).
                    openConnection());
            con.setInstanceFollowRedirects(false);
            con.setRequestProperty("Connection", "close");
            // Only the connect timeout is set, so reading the response waits under the default
            // read timeout.
            con.setConnectTimeout(2000);
            con.setRequestMethod("HEAD");

            // getResponseCode sends the request. Any exception, including one from an unparsable
            // URL, makes the method return false.
            final int response = con.getResponseCode();
            SystemClock.uptimeMillis();
            return (response == HttpURLConnection.HTTP_OK);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            SystemClock.uptimeMillis();
            return false;
        }
    }
}
