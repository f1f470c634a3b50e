package com.tendcloud.tenddata.sdkcore;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the analytics core's HTTP client (not in the tree): one POST of the report to the
 * collector; status 600 stands for "no answer" (ReportSender then keeps its policy).
 */
final class HttpClient {

    static final class HttpResponse2 {
        int statusCode;
        String message;

        HttpResponse2(int statusCode, String message) {
            this.statusCode = statusCode;
            this.message = message;
        }
    }

    static HttpResponse2 post(Context context, String host, String appKey, String url, String contentType, byte[] data) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", contentType);
            if (appKey != null) {
                connection.setRequestProperty("X-App-Key", appKey);
            }
            OutputStream out = connection.getOutputStream();
            out.write(data);
            out.close();
            int code = connection.getResponseCode();
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buf = new byte[1024];
                int n;
                while ((n = in.read(buf)) > 0) {
                    body.write(buf, 0, n);
                }
                in.close();
            }
            return new HttpResponse2(code, body.toString("UTF-8"));
        } catch (Throwable e) {
            return new HttpResponse2(600, String.valueOf(e.getMessage()));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
