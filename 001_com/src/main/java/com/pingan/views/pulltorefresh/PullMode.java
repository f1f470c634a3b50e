package com.pingan.views.pulltorefresh;

/**
 * Which ends of a list a screen lets the user pull.
 */
public enum PullMode {
    DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

    public PullToRefreshBase.Mode toMode() {
        return PullToRefreshBase.Mode.valueOf(name());
    }
}
