/*
 * Contract that derives a notification's link string from its context.
 */
package com.ixrovo.consult.im.notify;

public interface MessageLinkParser {
    String parseLink(NotifyMessageContext context);
}
