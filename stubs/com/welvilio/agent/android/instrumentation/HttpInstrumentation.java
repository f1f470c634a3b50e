// Stand-in for the renamed APM agent's HttpInstrumentation (not served): the agent wraps the
// connection to time it; here the connection is handed back as it is.
package com.welvilio.agent.android.instrumentation;

import java.net.URLConnection;

public class HttpInstrumentation {

    public static URLConnection openConnection(URLConnection connection) {
        return connection;
    }

    public static URLConnection openConnectionWithProxy(URLConnection connection) {
        return connection;
    }
}
