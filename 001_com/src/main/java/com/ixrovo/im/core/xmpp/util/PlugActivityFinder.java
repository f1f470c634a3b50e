/*
 * Holds no members beyond a private constructor, so it cannot be instantiated from outside the
 * class.
 */
package com.ixrovo.im.core.xmpp.util;

/**
 * Activity查找类
 */
public class PlugActivityFinder {

    private PlugActivityFinder() {
    }
}
