package com.pingan.api.exception;

/**
 * Checked exception; errorCode defaults to 0 when the message-only constructor is used.
 */
public class UploadException  extends JKException {
    private int errorCode;
    public UploadException(String message)
    {
        super(message);
    }
    public UploadException(String message,int code)
    {
        super(message);
        errorCode=code;
    }

}
