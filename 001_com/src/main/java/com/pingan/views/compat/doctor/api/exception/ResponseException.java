/*
 * Checked exception for a failed response. It holds either an int or a string error code, plus an
 * optional extra object set afterwards. The pair getters bundle the chosen code with the message.
 */
package com.pingan.views.compat.doctor.api.exception;

import android.util.Pair;

/**
 * 返回结果异常
 */
public class ResponseException extends JKException {
    /**
     * Stays 0 when the string-code constructor is used, just as errorCodeString stays null under
     * the int constructors.
     */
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

    /**
     * The message is the empty string, so getIntErrorPair pairs the code with "".
     */
    public ResponseException(int errorCode) {
        super("");
        this.errorCode = errorCode;
    }


    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorCodeString() {
        return errorCodeString;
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
