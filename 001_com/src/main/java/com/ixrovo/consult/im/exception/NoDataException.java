/*
 * Checked exception that only carries a message, extending Exception directly rather than
 * JKException.
 */
package com.ixrovo.consult.im.exception;

public class NoDataException extends Exception {

    public NoDataException(String s) {
        super(s);
    }
}
