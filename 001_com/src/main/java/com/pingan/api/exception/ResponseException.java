package com.pingan.api.exception;

import android.util.Pair;

/**
 * 返回结果异常
 */
public class ResponseException extends JKException {
    private int errorCode;
    private String errorCodeString;
    private Object extra;

    public ResponseException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public ResponseException(String message, String errorCodeString) {
        super(message);
        this.errorCodeString = errorCodeString;
    }

    public ResponseException(int errorCode) {
        super("");
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getCode() {
        return errorCode;
    }

    public String getErrorCodeString() {
        return errorCodeString;
    }

    /**
     * The message that goes with the code.
     */
    public String getMsg() {
        return getMessage();
    }

    /**
     * Reports the error to the log.
     */
    public void handleError() {
        android.util.Log.e("ResponseException", "code=" + errorCode + (errorCodeString == null ? "" : "/" + errorCodeString) + ", message=" + getMessage());
    }

    public String getErrorMessage() {
        return getMessage();
    }

    public String getErrorDetail() {
        return getMessage();
    }

    public Pair<Integer, String> getErrorPair() {
        return new Pair<Integer, String>(errorCode, getMessage());
    }

    public Pair<Integer, String> getCodeAndMessage() {
        return new Pair<Integer, String>(errorCode, getMessage());
    }

    public Pair<Integer, String> getIntErrorPair() {
        return new Pair<Integer, String>(errorCode, getMessage());
    }

    public Pair<String, String> getStringErrorPair() {
        return new Pair<String, String>(errorCodeString, getMessage());
    }

    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }
}
