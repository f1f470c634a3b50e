/*
 * Checked exception for NetManager failures that carries an int status code next to the usual
 * message and cause. Every constructor starts the code at -1; only the three that take an int
 * replace it, and setStatusCode can change it later.
 */
package com.ixrovo.hm.sdk.android;

public class NetManagerException extends Exception {
    private static final long serialVersionUID = 475022994858770424L;
    /**
     * Stays -1 when no code was supplied, so callers can tell a missing code from a real one only
     * if the real codes avoid -1.
     */
    private int statusCode;

    public NetManagerException() {
        this.statusCode = -1;
    }

    public NetManagerException(String s) {
        super(s);
        this.statusCode = -1;
    }

    public NetManagerException(Exception cause) {
        super(cause);
        this.statusCode = -1;
    }

    public NetManagerException(int statusCode) {
        // The -1 is overwritten at once, so getStatusCode returns the code passed in; this form
        // sets no message and no cause.
        this.statusCode = -1;
        this.statusCode = statusCode;
    }

    public NetManagerException(String message, Throwable cause) {
        super(message, cause);
        this.statusCode = -1;
    }

    public NetManagerException(String message, int statusCode) {
        super(message);
        this.statusCode = -1;
        this.statusCode = statusCode;
    }

    public NetManagerException(Throwable cause) {
        super(cause);
        this.statusCode = -1;
    }

    public NetManagerException(String message, Exception cause, int statusCode) {
        super(message, cause);
        this.statusCode = -1;
        this.statusCode = statusCode;
    }

    public NetManagerException(String s, Exception cause) {
        super(s, cause);
        this.statusCode = -1;
    }

    public int getStatusCode() {
        return this.statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
