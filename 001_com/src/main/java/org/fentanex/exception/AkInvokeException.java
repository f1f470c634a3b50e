package org.fentanex.exception;

/** A call through an API proxy that could not be made or answered (network, parsing). */
public class AkInvokeException extends AkException {

    public AkInvokeException(String msg) {
        super(msg);
    }
}
