/*
 * Checked exception that only carries a message, and can be caught as a JKException too.
 */
package com.ixrovo.consult.im.exception;

public class ParamsException extends JKException {

    public ParamsException(String s) {
        super(s);
    }
}
