package com.ixrovo.consult.im.exception;

/**
 * A consult message could not be sent.
 */
public class SendMsgException extends JKException {
    public SendMsgException(String s) {
        super(s);
    }
}
