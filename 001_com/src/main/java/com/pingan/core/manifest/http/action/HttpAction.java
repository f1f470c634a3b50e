package com.pingan.core.manifest.http.action;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.pingan.core.manifest.http.HttpConnector;
import com.pingan.core.manifest.http.HttpRequest;
import com.pingan.core.manifest.http.HttpResponse;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Fetches a URL off the main thread and hands the body to the listener on the main thread:
 * what 0 with the bytes on 200, what 1 with null otherwise.
 */
public class HttpAction {

    private final HttpActionListener listener;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public HttpAction(HttpActionListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    public void sendRequest(final String url, final Object param) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int what = 1;
                int status = 0;
                byte[] body = null;
                try {
                    HttpRequest request = new HttpRequest(url, "", null, 3, 2, "GET");
                    request.setUrlId(url);
                    HttpResponse response = HttpConnector.synchHttpRequest(request);
                    status = response.getResponseCode();
                    if (status == 200) {
                        InputStream is = response.getInputStream();
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        byte[] buf = new byte[4096];
                        int n;
                        while ((n = is.read(buf)) != -1) {
                            bos.write(buf, 0, n);
                        }
                        body = bos.toByteArray();
                        what = 0;
                    }
                } catch (Exception e) {
                    what = 1;
                }
                final int w = what;
                final int s = status;
                final byte[] b = body;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onHttpActionResponse(w, b, url, s, param);
                    }
                });
            }
        }).start();
    }
}
