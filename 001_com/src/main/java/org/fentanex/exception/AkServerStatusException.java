package org.fentanex.exception;

/** The server answered a call through an API proxy with an error status. */
public class AkServerStatusException extends AkException {

    public AkServerStatusException(String msg) {
        super(msg);
    }
}
