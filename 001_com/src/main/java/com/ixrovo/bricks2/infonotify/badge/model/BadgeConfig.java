package com.ixrovo.bricks2.infonotify.badge.model;

import java.util.List;

/**
 * The badge config
 */
public class BadgeConfig {
    /**
     * The support manufacture list
     */
    public List<String> manufacturer;
    /**
     * The support launcher name list
     */
    public List<String> supportLauncher;
    /**
     * The class name of badge operator
     */
    public String badgeOperator;
}
