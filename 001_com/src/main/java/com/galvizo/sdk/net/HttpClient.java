/*
 * Process-wide HTTP helper that opens URL connections with shared timeouts and a form content
 * type, and reads response bodies as text. It keeps cookies per host in a store keyed by the MD5
 * of the host name. openGetConnection sends any cookie saved for the host, then stores whatever
 * Set-Cookie headers the response carries. fetch reads the whole response body. Failures are
 * printed and reported as null.
 */
package com.galvizo.sdk.net;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.galvizo.sdk.api.ApiConfig;
import com.welvilio.agent.android.instrumentation.HttpInstrumentation;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

@SuppressLint("NewApi")
@Instrumented
public class HttpClient {
    private Context context;
    private static HttpClient instance;

    /**
     * Double-checked lazy singleton: the context of the first caller is kept, and contexts passed
     * later are ignored.
     */
    public static HttpClient getInstance(Context context) {
        if (instance == null) {
            synchronized (HttpClient.class) {
                if (instance == null) {
                    instance = new HttpClient(context);
                }
            }
        }

        return instance;
    }

    private HttpClient(Context context) {
        this.context = context;
    }

    private HttpURLConnection openConnection2(String url) {
        try {
            // Encodes characters outside the allowed set so that a URL with spaces or non-ASCII
            // text still parses. The kept characters, such as / ? & = %, leave the URL structure
            // and any existing escapes intact.
            String encodedUrl = Uri.encode(url, "@#&=*+-_.,:!?()/~\'%");
            URL convertedUrl = new URL(encodedUrl);
            // The connection is passed through an instrumentation wrapper before use.
            HttpURLConnection connection = (HttpURLConnection) HttpInstrumentation.openConnection(convertedUrl.openConnection());
            connection.setConnectTimeout(ApiConfig.timeout);
            connection.setReadTimeout(ApiConfig.timeout);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            return connection;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return null;
        }
    }

    public String fetch(String url) {
        HttpURLConnection connection = this.openConnection2(url);
        if (connection == null) {
            return null;
        } else {
            InputStream in = null;
            BufferedReader reader = null;
            String result = null;

            // getInputStream is where the request is actually sent; an error status throws here
            // and leads to a null result.
            try {
                in = connection.getInputStream();
                if (in == null) {
                    return null;
                } else {
                    reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                    StringBuffer buffer = new StringBuffer();

                    while (true) {
                        // Lines are joined without separators, so line breaks in the body are
                        // dropped.
                        String line = reader.readLine();
                        if (line == null) {
                            result = buffer.toString();
                            break;
                        }

                        buffer.append(line);
                    }
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }

                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }

            }

            // Null after any read failure; an empty body gives an empty string.
            return result;
        }
    }

    public HttpURLConnection openGetConnection(String url) {
        HttpURLConnection connection = this.openConnection2(url);
        if (connection == null) {
            return null;
        } else {
            try {
                connection.setRequestMethod("GET");
                // Redirects are not followed, so the caller handles 3xx responses and their
                // headers itself.
                connection.setInstanceFollowRedirects(false);
                // The stored cookie is looked up by the MD5 of the host, which is the same key
                // saveCookies writes.
                String host = SdkUtils.md5(SdkUtils.extractHost(url));
                String cookie = CookieStore.getString(this.context, "com.galvizo.sdk.other", host);
                if (!TextUtils.isEmpty(cookie)) {
                    connection.setRequestProperty("Cookie", cookie);
                }

                // Reading header fields sends the request. The cookie therefore has to be set
                // before this call, and the method and headers can no longer change after it.
                this.saveCookies(connection, url);
                return connection;
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
                return null;
            }
        }
    }

    protected void saveCookies(HttpURLConnection connection, String url) {
        try {
            List<String> cookies = (List) connection.getHeaderFields().get("Set-Cookie");
            if (cookies != null && cookies.size() > 0) {
                StringBuffer buffer = new StringBuffer();

                for (int i = 0; i < cookies.size(); ++i) {
                    String header = cookies.get(i);
                    // Only the name=value part before the first semicolon is kept; attributes such
                    // as Path or Expires are dropped.
                    String[] params = header.split(";");
                    if (params != null && params.length > 0) {
                        buffer.append(params[0]);
                        buffer.append(";");
                        buffer.append(" ");
                    }
                }

                // Removes the final semicolon, so "a=1; b=2; " becomes "a=1; b=2 " and the
                // trailing space remains.
                buffer.replace(buffer.lastIndexOf(";"), buffer.lastIndexOf(";") + 1, "");
                String host = SdkUtils.extractHost(url);
                // Nothing is stored when no host can be extracted from the URL.
                if (TextUtils.isEmpty(host)) {
                    return;
                }

                String hostKey = SdkUtils.md5(host);
                String cookie = buffer.toString();
                if (!TextUtils.isEmpty(cookie)) {
                    CookieStore.putString(this.context, "com.galvizo.sdk.other", hostKey, cookie);
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

    }
}
