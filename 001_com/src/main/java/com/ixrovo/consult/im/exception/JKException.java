/*
 * Checked exception that only carries a message string; ParamsException builds on it.
 */
package com.ixrovo.consult.im.exception;

public class JKException extends Exception {
    public JKException(String s) {
        super(s);
    }
}
