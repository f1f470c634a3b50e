/*
 * Declares only a private TAG constant set to the simple class name.
 */
package com.ixrovo.im.core.xmpp.util;

public class SharedPreferenceUtil {
    private final static String TAG = SharedPreferenceUtil.class.getSimpleName();
}
