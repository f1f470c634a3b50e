package com.pingan.core.manifest.http;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Runs an {@link HttpRequest} on the calling thread, retrying on IO errors as often as the
 * request says; the body is read whole.
 */
public class HttpConnector {

    public static HttpResponse synchHttpRequest(HttpRequest request) throws IOException {
        IOException last = null;
        int tries = Math.max(1, request.getRetryCount());
        for (int i = 0; i < tries; i++) {
            try {
                return connect(request);
            } catch (IOException e) {
                last = e;
            }
        }
        throw last;
    }

    private static HttpResponse connect(HttpRequest request) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        try {
            String method = TextUtils.isEmpty(request.getMethod()) ? "GET" : request.getMethod();
            conn.setRequestMethod(method);
            if (request.getHeaders() != null) {
                for (Map.Entry<String, String> e : request.getHeaders().entrySet()) {
                    conn.setRequestProperty(e.getKey(), e.getValue());
                }
            }
            if ("POST".equalsIgnoreCase(method) && !TextUtils.isEmpty(request.getPostData())) {
                conn.setDoOutput(true);
                OutputStream os = conn.getOutputStream();
                os.write(request.getPostData().getBytes("UTF-8"));
                os.close();
            }
            int code = conn.getResponseCode();
            InputStream is = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            if (is != null) {
                byte[] buf = new byte[4096];
                int n;
                while ((n = is.read(buf)) != -1) {
                    bos.write(buf, 0, n);
                }
                is.close();
            }
            String type = conn.getContentType();
            String charset = null;
            if (type != null && type.contains("charset=")) {
                charset = type.substring(type.indexOf("charset=") + 8).trim();
                type = type.substring(0, type.indexOf(';')).trim();
            }
            return new HttpResponse(code, type, charset, new ByteArrayInputStream(bos.toByteArray()));
        } finally {
            conn.disconnect();
        }
    }
}
