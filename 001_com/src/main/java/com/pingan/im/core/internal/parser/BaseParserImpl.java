/*
 * Shared base for the packet parsers. It keeps the ParserContext passed in at construction and
 * hands broadcasts, message events, the application context and the XMPP manager through to it, so
 * subclasses reach these services through one object. The data manager is looked up from that
 * application context.
 */
package com.pingan.im.core.internal.parser;

import android.content.Context;
import android.content.Intent;

import com.pingan.im.core.ImDataManager;
import com.pingan.im.core.internal.xmpp.XmppManager;

public abstract class BaseParserImpl<T> implements IParser<T> {

    protected ParserContext mParserContext;

    BaseParserImpl(ParserContext parserContext) {
        mParserContext = parserContext;
    }

    public void sendBroadcast(Intent intent) {
        mParserContext.sendBroadcast(intent);
    }

    public Context getAppContext() {
        return mParserContext.getAppContext();
    }

    public ImDataManager getImDataManager() {
        return ImDataManager.getInstance(getAppContext());
    }

    public XmppManager getXmppManager() {
        return mParserContext.getXmppManager();
    }

	public void sendMessageEvent(Object object) {
		mParserContext.handMessageEvent(object);
	}
}
