/*
 * Holds the name of a custom push-message permission as a constant.
 */
package com.pingan.im.core;

public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.pingan.papd.permission.JPUSH_MESSAGE";
    }
}
