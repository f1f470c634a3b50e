package com.fenrenix.adpush.net;

/**
 * One key/value pair of a form request (see HttpRequest.buildQuery).
 */
public class RequestParam {

    private final String key;
    private final String value;

    public RequestParam(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
