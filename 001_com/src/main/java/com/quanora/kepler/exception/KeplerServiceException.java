/*
 * Unchecked exception pairing a KeplerRequestError from the backend with a message. toString
 * builds its text from the error's status code, error code, type and message, not from the
 * exception's own message, so it needs a non-null error.
 */
package com.quanora.kepler.exception;

/**
 * Kepler后台抛出的异常
 */
public final class KeplerServiceException extends KeplerException {

    private static final long serialVersionUID = 1L;

    private final KeplerRequestError error;

    public KeplerServiceException(KeplerRequestError error, String message) {
        super(message);
        this.error = error;
    }

    public final KeplerRequestError getRequestError() {
        return error;
    }

    @Override
    public final String toString() {
        return "{KeplerServiceException: " + "httpResponseCode: "
                + error.getRequestStatusCode() + ", " + "KeplerErrorCode: "
                + error.getErrorCode() + ", " + "KeplerErrorType: "
                + error.getErrorType() + ", " + "message: "
                + error.getErrorMessage() + "}";
    }
}
