package org.fentanex.exception;

/** Base of the errors of calls made through the API proxies. */
public class AkException extends Exception {

    public AkException(String msg) {
        super(msg);
    }
}
