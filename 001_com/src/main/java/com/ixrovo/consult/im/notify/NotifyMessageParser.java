/*
 * Parser base bound to NotifyMessageContext, which the notify chain steps here extend.
 */
package com.ixrovo.consult.im.notify;

import com.ixrovo.consult.im.common.Parser;

public abstract class NotifyMessageParser<T extends NotifyMessageContext> extends Parser<T> {
}
