package com.pingan.core.manifest.http;

import java.util.Map;

/**
 * One HTTP request of the offline H5 package code.
 */
public class HttpRequest {

    private final String url;
    private final String postData;
    private final Map<String, String> headers;
    private final int retryCount;
    private final int priority;
    private final String method;
    private String urlId;
    private int connectionId;

    public HttpRequest(String url, String postData, Map<String, String> headers, int retryCount, int priority,
                       String method) {
        this.url = url;
        this.postData = postData;
        this.headers = headers;
        this.retryCount = retryCount;
        this.priority = priority;
        this.method = method;
    }

    public String getUrl() {
        return url;
    }

    public String getPostData() {
        return postData;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getPriority() {
        return priority;
    }

    public String getMethod() {
        return method;
    }

    public String getUrlId() {
        return urlId;
    }

    public void setUrlId(String urlId) {
        this.urlId = urlId;
    }

    public int getConnectionId() {
        return connectionId;
    }

    public void setConnectionId(int connectionId) {
        this.connectionId = connectionId;
    }
}
