/*
 * Single callback that LogManager forwards every log event to once one is registered.
 */
package com.ixrovo.im.core.xmpp.log;

/**
 * @Desc : log interface
 */
public interface IXMPPLogger {

    void log(@LogManager.EventID String eventId, @LogManager.EventNAME String eventName, String eventLog);
}
