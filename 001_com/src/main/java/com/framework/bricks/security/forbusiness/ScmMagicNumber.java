package com.framework.bricks.security.forbusiness;

/**
 * The app's number at the gateway (its app id), with which the gateway client starts.
 */
public class ScmMagicNumber {
    private static final String MAGIC_NUMBER = "1";

    public static String getMagicNumber() {
        return MAGIC_NUMBER;
    }
}
