/*
 * Shares the service, application context, XMPP manager and main-thread handler among the parsers.
 * It gives them two ways to notify the rest of the app: Android broadcasts and EventBus events.
 */
package com.pingan.im.core.internal.parser;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.pingan.im.core.ImService;
import com.pingan.im.core.internal.xmpp.XmppManager;

import de.greenrobot.event.EventBus;

public class ParserContext {

    private ImService mImService;
    private Context mAppContext;
    private XmppManager mXmppManager;
    private Handler mHandler;

    ParserContext(ImService imService, XmppManager xmppManager,
                  Handler handler) {
        mImService = imService;
        mAppContext = mImService.getApplicationContext();
        mHandler = handler;
        mXmppManager = xmppManager;
    }


    public void sendBroadcast(Intent mMessageIntent) {
        // An intent with no explicit package or component is pinned to this app's package, so the
        // broadcast is delivered only within the app.
        if (mMessageIntent.getPackage() == null && mMessageIntent.getComponent() == null) {
            mMessageIntent.setPackage(mAppContext.getPackageName());
        }
        mImService.sendBroadcast(mMessageIntent);
    }


    public Context getAppContext() {
        return mAppContext;
    }


    public XmppManager getXmppManager() {
        return mXmppManager;
    }


    public void handMessageEvent(final Object event) {
        Runnable rn = new Runnable() {

            @Override
            public void run() {
                EventBus.getDefault().post(event);
            }
        };

        // With a handler, the event is posted on that handler's looper thread; without one, it is
        // posted synchronously on the calling thread.
        if (mHandler != null) {
            mHandler.post(rn);
        } else {
            rn.run();
        }
    }
}
