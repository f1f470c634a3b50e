/*
 * Moves incoming stanzas off the caller's thread. Each parsePacket call wraps the packet with its
 * save and broadcast flags and queues it on a dedicated HandlerThread, where StanzaParser handles
 * packets one at a time in arrival order. A main-looper handler is shared through ParserContext so
 * that parser events are posted on the UI thread.
 */
package com.pingan.im.core.internal.parser;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.ixrovo.hm.sdk.android.logger.Log;
import com.pingan.im.core.ImService;
import com.pingan.im.core.internal.xmpp.XmppManager;

import org.jivesoftware.smack.packet.Packet;

public class ParseManager {

	private Handler handler;
	private Handler messageHandler;

	private ParserContext mParserContext;

	private IParser<WrapperPacket> mStanzaParse;

	public ParseManager(ImService appService, XmppManager xmppManager) {
		HandlerThread thread = new HandlerThread("MessageParser");
		thread.start();
		handler = new Handler(thread.getLooper()) {
			@Override
			public void handleMessage(final Message msg) {
				doParseStanza((WrapperPacket)msg.obj);
			}
		};

		messageHandler = new Handler(Looper.getMainLooper());

		mParserContext = new ParserContext(appService, xmppManager,
				messageHandler);
		mStanzaParse = new StanzaParser(mParserContext);
	}

	public static ParseManager newInstance(ImService appService,
			XmppManager xmppManager) {
		return new ParseManager(appService, xmppManager);
	}

	public void quit() {
	}

	public void parsePacket(Packet packet) {
		// The defaults are to save to the database and to send no user broadcast.
		parsePacket(packet, true);
	}
	public void parsePacket(Packet packet,boolean saveDB) {
		parsePacket(packet,saveDB,false);
	}

	public void parsePacket(Packet packet,boolean saveDB,boolean userBroadCast) {

		Log.d("ParseManager", "parser message======>>>" + packet);
		// The WrapperPacket constructor rejects a null packet here, on the caller's thread, before
		// anything is queued.
		WrapperPacket wrapperPacket=new WrapperPacket(packet,saveDB,userBroadCast);
		Message.obtain(handler, 0, wrapperPacket).sendToTarget();
	}


	/**
	 * 在解析线程中处理收到的报文
	 */
	final void doParseStanza(WrapperPacket packet) {
		mStanzaParse.parser(packet);
	}
}
