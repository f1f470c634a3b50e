package com.welvilio.agent.android.webview;

/**
 * Stand-in for the APM agent's record of a failed web request.
 */
public class WebErrorInfo {
    public final String url;
    public final int errorCode;
    public final String requestHeader;
    public final int requestHeaderSize;
    public final String responseHeader;
    public final int responseHeaderSize;
    public final String mimeType;

    public WebErrorInfo(String url, int errorCode, String requestHeader, int requestHeaderSize) {
        this(url, errorCode, requestHeader, requestHeaderSize, null, 0, null);
    }

    public WebErrorInfo(String url, int errorCode, String requestHeader, int requestHeaderSize,
                        String responseHeader, int responseHeaderSize, String mimeType) {
        this.url = url;
        this.errorCode = errorCode;
        this.requestHeader = requestHeader;
        this.requestHeaderSize = requestHeaderSize;
        this.responseHeader = responseHeader;
        this.responseHeaderSize = responseHeaderSize;
        this.mimeType = mimeType;
    }
}
