package com.pingan.core.manifest.http;

import java.io.InputStream;

/**
 * Answer to an {@link HttpRequest}: code, content type and encoding, and the body.
 */
public class HttpResponse {

    private final int responseCode;
    private final String contentType;
    private final String contentEncoding;
    private final InputStream inputStream;

    public HttpResponse(int responseCode, String contentType, String contentEncoding, InputStream inputStream) {
        this.responseCode = responseCode;
        this.contentType = contentType;
        this.contentEncoding = contentEncoding;
        this.inputStream = inputStream;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getContentType() {
        return contentType;
    }

    public String getContentEncoding() {
        return contentEncoding;
    }

    public InputStream getInputStream() {
        return inputStream;
    }
}
