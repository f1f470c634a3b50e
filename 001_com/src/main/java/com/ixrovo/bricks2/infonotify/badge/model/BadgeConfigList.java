package com.ixrovo.bricks2.infonotify.badge.model;

import java.util.List;

/**
 * The badge config list
 */
public class BadgeConfigList {
    public List<BadgeConfig> value;
}
