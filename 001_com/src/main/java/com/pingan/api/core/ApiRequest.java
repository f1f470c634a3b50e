package com.pingan.api.core;

import com.pingan.e.b.RequestParams;

import java.util.Map;

/**
 * One gateway call: the method name and its parameters; after it was sent, the return code and
 * message of the gateway and the answer read from its content.
 */
public abstract class ApiRequest {
    private String methodName;
    protected final RequestParams params = new RequestParams();
    private int returnCode = -1;
    private String returnMessage;
    private Object response;

    protected ApiRequest() {
    }

    protected ApiRequest(String methodName) {
        this.methodName = methodName;
    }

    public String getMethodName() {
        return methodName;
    }

    protected void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public Map<String, String> getParams() {
        return params.asMap();
    }

    public int getReturnCode() {
        return returnCode;
    }

    public String getReturnMessage() {
        return returnMessage;
    }

    public Object getResponse() {
        return response;
    }

    /**
     * Keeps the gateway's answer; on code 0 the content is read into the response. Content that
     * can't be read gives code 4108.
     */
    public void setResult(int code, String message, String content) {
        returnCode = code;
        returnMessage = message;
        response = null;
        if (code == 0 && content != null) {
            try {
                response = parse(content);
            } catch (Exception e) {
                returnCode = 4108;
                returnMessage = e.getMessage();
            }
        }
    }

    /** Reads the content of the answer into the response object. */
    protected abstract Object parse(String content) throws Exception;

    /** Adds a parameter; objects go as their JSON. */
    protected void put(String key, Object value) {
        params.put(key, RequestParams.toParam(value));
    }
}
