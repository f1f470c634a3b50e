package com.fenrenix.adpush.net;

/**
 * Filled by HttpRequest.execute. statusCode stays 0 if the request failed before a response
 * arrived.
 */
public class HttpResponse {
    public int statusCode;
    public String body;
}
