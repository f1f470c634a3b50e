/*
 * Declares an empty interface in this package; it has no members.
 */
package com.ixrovo.im.core.xmpp.xmpp;

public interface XmppManager {

}
