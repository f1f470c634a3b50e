package com.pingan.e.b;

import com.pingan.api.core.ApiRequest;

/**
 * Base of the gateway requests whose answer is read into a T. A request made with a url
 * (HttpRequest) goes to that address instead of the gateway.
 */
public abstract class c_2<T> extends ApiRequest {
    private String url;
    private int httpMethod;

    protected c_2() {
    }

    protected c_2(String methodName) {
        super(methodName);
    }

    public c_2(String url, int httpMethod) {
        this.url = url;
        this.httpMethod = httpMethod;
    }

    public String getUrl() {
        return url;
    }

    public int getHttpMethod() {
        return httpMethod;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T getResponse() {
        return (T) super.getResponse();
    }

    /** The answer of a request made with a url, from its JSON. */
    protected T getResult(org.json.JSONObject json) {
        return null;
    }

    @Override
    protected Object parse(String content) throws Exception {
        return parseContent(content);
    }

    protected T parseContent(String content) throws Exception {
        return getResult(new org.json.JSONObject(content));
    }
}
