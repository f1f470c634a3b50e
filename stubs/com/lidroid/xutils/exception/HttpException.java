package com.lidroid.xutils.exception;

/**
 * Stand-in for xUtils 2 (not served): a failed request of HttpUtils, with the HTTP status code
 * (0 when no answer came).
 */
public class HttpException extends Exception {

    private final int exceptionCode;

    public HttpException(int exceptionCode, String message) {
        super(message);
        this.exceptionCode = exceptionCode;
    }

    public HttpException(Throwable cause) {
        super(cause);
        this.exceptionCode = 0;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
