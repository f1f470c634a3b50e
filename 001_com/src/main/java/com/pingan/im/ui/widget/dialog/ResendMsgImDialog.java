/*
 * Keeps one shared ResendMsgDialog for MessageIm rows. getInstance is synchronized, creates the
 * instance on first use and overwrites the shared static context on every call.
 */
package com.pingan.im.ui.widget.dialog;

import android.content.Context;

import com.pingan.im.core.model.MessageIm;

public class ResendMsgImDialog extends ResendMsgDialog<MessageIm> {
    private static ResendMsgImDialog mInstance = null;

    private ResendMsgImDialog(Context ctx) {
        super(ctx);
    }

    public static synchronized ResendMsgImDialog getInstance(Context ctx) {
        mCtx = ctx;
        if (null == mInstance) {
            mInstance = new ResendMsgImDialog(ctx);
        }
        return mInstance;
    }
}
