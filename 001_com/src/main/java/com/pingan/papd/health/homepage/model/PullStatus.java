/*
 * Constant codes for the pull state: 0 default, 1 pulled down, 2 pulled up.
 */
package com.pingan.papd.health.homepage.model;

public class PullStatus {
    public static final int PULL_UP_STATUS = 2;

    public static final int PULL_DOWN_STATUS = 1;

    public static final int DEFAULT_STATUS = 0;
}
