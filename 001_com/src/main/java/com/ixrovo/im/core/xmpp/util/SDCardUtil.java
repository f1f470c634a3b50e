/*
 * Declares SDCardUtil with no fields or methods, providing only a type name.
 */
package com.ixrovo.im.core.xmpp.util;

public class SDCardUtil {
}
