package com.lidroid.xutils.exception;

/**
 * Stand-in for xUtils 2 (not served): a failed database operation of DbUtils.
 */
public class DbException extends Exception {

    public DbException(String message) {
        super(message);
    }

    public DbException(Throwable cause) {
        super(cause);
    }
}
