package com.ixrovo.bricksandroid.basicsupport.MobileApi;

import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.Response.ApiErrorCode;
import com.ixrovo.bricksandroid.basicsupport.monitor.IApmMonitor;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends gateway calls over HTTP: a form POST to the gateway's address (JkConfigManager.getApiUrl)
 * with the method in "_mt", the caller's parameters, and the client's own fields (_aid app id,
 * _sid session, _chl channel, _did device id, _dtk device token, _tk user token, _uid user id).
 */
public class OKHttpManager {
    private static OKHttpManager instance;

    private OkHttpClient client;

    public static synchronized OKHttpManager getInstance() {
        if (instance == null) {
            instance = new OKHttpManager();
        }
        return instance;
    }

    private OKHttpManager() {
        client = newClient();
    }

    private static OkHttpClient newClient() {
        return new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    public OkHttpClient getClient() {
        return client;
    }

    /**
     * Drops the pooled connections (after the gateway's host changed or failed).
     */
    public synchronized void resetConnections() {
        client.connectionPool().evictAll();
    }

    /**
     * The gateway's address.
     */
    public static String getApiUrl() {
        return JkConfigManager.getInstance().getApiUrl();
    }

    /**
     * Sends the request and waits for its answer (never on the main thread).
     */
    public JkResponse execute(JkRequest request) {
        JkConfigManager config = JkConfigManager.getInstance();
        String url = config.getApiUrl();
        FormBody.Builder form = new FormBody.Builder();
        form.add("_mt", request.getMethodName() == null ? "" : request.getMethodName());
        for (Map.Entry<String, String> param : request.getParams().entrySet()) {
            form.add(param.getKey(), param.getValue());
        }
        MobileApiConfig apiConfig = MobileApiConfig.GetInstant();
        addField(form, "_aid", config.getAppId());
        addField(form, "_sid", config.getSessionId());
        addField(form, "_chl", com.ixrovo.bricksandroid.basicsupport.Config.ConfigReader.getChannelId());
        addField(form, "_did", com.ixrovo.bricksandroid.basicsupport.Config.ConfigReader.getDeviceId());
        addField(form, "_dtk", apiConfig.getDeviceToken());
        if (request.getSecurityType() != JkRequest.SECURITY_NONE) {
            addField(form, "_tk", apiConfig.getUserToken());
            long uid = apiConfig.getUserId();
            if (uid != 0) {
                form.add("_uid", String.valueOf(uid));
            }
        }
        Request httpRequest = new Request.Builder().url(url).post(form.build()).build();
        long start = System.currentTimeMillis();
        long clock = android.os.SystemClock.uptimeMillis();
        JkResponse response;
        long received = 0;
        try {
            Response httpResponse = client.newCall(httpRequest).execute();
            try {
                if (!httpResponse.isSuccessful() || httpResponse.body() == null) {
                    response = new JkResponse(request, ApiErrorCode.NETWORK_ERROR);
                } else {
                    String body = httpResponse.body().string();
                    received = body.length();
                    response = JkResponse.parse(request, body);
                }
            } finally {
                httpResponse.close();
            }
        } catch (IOException e) {
            response = new JkResponse(request, ApiErrorCode.NETWORK_ERROR);
        }
        IApmMonitor monitor = config.getApmMonitor();
        if (monitor != null) {
            long end = System.currentTimeMillis();
            monitor.reportNetwork(httpRequest.url().host(), request.getMethodName(), false, start, clock, end - start,
                    httpRequest.body() == null ? 0 : bodyLength(httpRequest), received, response.getErrorCode(), ApiErrorCode.getErrorString(response.getErrorCode()));
        }
        return response;
    }

    private static long bodyLength(Request request) {
        try {
            return request.body().contentLength();
        } catch (IOException e) {
            return 0;
        }
    }

    private static void addField(FormBody.Builder form, String key, String value) {
        if (value != null && value.length() > 0) {
            form.add(key, value);
        }
    }
}
